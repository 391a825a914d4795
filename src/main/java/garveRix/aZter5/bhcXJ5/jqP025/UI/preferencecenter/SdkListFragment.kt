/*
 * Shows a bottom sheet of SDK consent items that can be searched, filtered and switched all at
 * once. On view creation, loadPreferenceCenter reads preference-center data from the consent
 * manager and builds a DisplayConfig into the shared view model. It then observes the view model's
 * LiveData, so the list, the styling, the allow-all switch and the filter dialog follow that
 * state. Search text, filter choices and allow-all clicks write into the view model and re-run
 * loadPreferenceItems. Closing via Back dismisses the sheet and derives each recorded purpose's
 * consent from its child SDK statuses before notifying filterListener.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Collections
import org.json.JSONArray
import org.json.JSONObject
import runtime.strings.StringDecoder
import vendor.privacy.sdk.core.R
import vendor.privacy.sdk.core.UI.adapters.FilterListener
import garveRix.aZter5.bhcXJ5.jqP025.UI.adapters.PurposeListAdapter
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.ImageLoader
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.JsonHelper
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.LiveDataUtils
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.TextViewStyler
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.ViewBackground
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper
import app.sdk.core.common.UI.model.OtConfigLoader
import com.quanenix.consent.sdk.UI.helper.AgeGateVerifier
import app.sdk.privacy.core.UI.loader.ConfigLoader
import privacy.consent.sdk.core.UI.util.DialogUtils
import vendor.privacy.sdk.core.UI.helpers.PreferenceTextFormatter
import app.sdk.consent.core.UI.model.DisplayConfig
import app.sdk.consent.core.UI.model.StatusInfo
import app.privacy.consent.sdk.UI.viewmodel.PreferenceCenterViewModel
import com.valvatec.consent.sdk.api.ConsentManager
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider
import vendor.privacy.sdk.core.databinding.ConsentBinding
import vendor.privacy.sdk.core.databinding.SdkListLayout
import app.privacy.sdk.core.internal.logging.Logger2
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger
import app.privacy.sdk.core.internal.consent.RtlHelper

/**
 * State that must outlive the view, such as filter text and whether a filter is active, is kept in
 * the view model rather than in fields here.
 */
class SdkListFragment : BottomSheetDialogFragment() {

    companion object {
        const val PC_THEME_DEFAULT = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Every binding!! below throws a
     * NullPointerException if it runs outside that window. The LiveData observers are tied to
     * viewLifecycleOwner, so their callbacks stop when the view is destroyed.
     */
    var binding: ConsentBinding? = null

    /**
     * The factory takes the hosting activity's Application, so the first access requires the
     * fragment to be attached.
     */
    val viewModel: PreferenceCenterViewModel by viewModels {
        PreferenceCenterViewModel.PreferenceCenterViewModelFactory(requireActivity().application)
    }

    /**
     * Created in loadPreferenceCenter when still null, then handed to the view model, which the
     * rest of the class reads it from.
     */
    var consentSdk: ConsentManager? = null
    /**
     * Nullable and not assigned in this class. It is passed on to the adapter, the filter dialog,
     * typeface styling and theme resolution.
     */
    var sdkCallback: PcLogoProvider? = null
    /**
     * Notified with onDismiss as the last step of saveConsentAndDismiss.
     */
    var filterListener: FilterListener? = null
    var sdkAdapter: PurposeListAdapter? = null

    val uiHelper = ConsentUiHelper()
    var bottomSheet: BottomSheetDialog? = null
    /**
     * Assigned only in showFilterFragment, which runs when sdkIdsLiveData emits. showFilterSheet
     * reads it, so that LiveData must have emitted before the filter button is tapped; reading an
     * unassigned lateinit throws.
     */
    lateinit var filterFragment: FilterDialogFragment

    /**
     * Posting to the main looper runs the query after the current message finishes, that is, after
     * onViewCreated has returned and the observers have been registered.
     */
    fun scheduleSheetShow() {
        Handler(Looper.getMainLooper()).post {
            applySearchQuery()
        }
    }

    /**
     * Called from the dialog's show listener, when the BottomSheetDialog exists. Disabling cancel
     * and outside touches leaves the key listener below as the way Back closes the sheet.
     */
    fun configureDialog(dialogInterface: DialogInterface) {
        bottomSheet = dialogInterface as BottomSheetDialog
        val bsd = bottomSheet ?: return
        ConsentUiHelper.expandBottomSheet(activity, bsd)
        bsd.setCancelable(false)
        bsd.setCanceledOnTouchOutside(false)

        // The title is set only when the arguments carry this key; otherwise the dialog keeps its
        // current title.
        val titleKey = StringDecoder.decode("5uxO")
        if (requireArguments().containsKey(titleKey)) {
            val title = requireArguments().getString(titleKey)
            bottomSheet?.setTitle(title)
        }

        // Routes key events to onBackKeyPressed, which consumes Back so that saveConsentAndDismiss
        // runs instead of a plain cancel.
        bottomSheet?.setOnKeyListener { dialog, keyCode, event -> onBackKeyPressed(dialog, keyCode, event) }
    }

    /**
     * Passing true submits the query, so the listener from setupSearchView stores the text in the
     * view model and reloads the items.
     */
    fun applySearchQuery() {
        binding!!.content.searchView.setQuery(viewModel.filterText, true)
    }

    /**
     * Callback from the filter dialog. It stores the chosen ids, records whether a filter is
     * active, reloads the items, and updates the filter button's description and icon tint.
     */
    fun onFilterApplied(list: List<String>, filterApplied: Boolean) {
        val vm = viewModel
        vm.sdkIdsLiveData.value = list
        vm.hasSavedState = filterApplied
        vm.loadPreferenceItems()

        updateAllowAllDescription(filterApplied)
        val hasUnconsented = vm.hasUnconsentedSdks()
        // The allow-all row shows only when countryCode converts to true and the view model
        // reports unconsented SDKs; either being false hides both the toggle and its title.
        val state = vm.countryCode.toBoolean() && hasUnconsented
        setAllowAllVisibility(state)
    }

    /**
     * Builds the filter button's content description from the hint strings: the secondary text
     * when a filter is active or the tertiary text when not, followed by the primary text. Each
     * missing piece falls back to the same decoded constant. requireValue needs infoLiveData to
     * already hold a config.
     */
    fun updateAllowAllDescription(filterApplied: Boolean?) {
        val content = binding!!.content
        val hint = LiveDataUtils.requireValue(viewModel.infoLiveData).layout.hint
        val fix  = StringDecoder.decode("5uZt")
        // A null argument means "use the state saved in the view model". This is how
        // bindPreferenceCenter calls it after a re-creation.
        if (filterApplied != null) {
            updateToggleIcon(filterApplied)
            val pref = if (filterApplied) hint.secondary else hint.tertiary
            val finalStr = pref ?: fix
            content.filterButton.contentDescription = finalStr.plus(hint.primary ?: fix)
        } else {
            updateToggleIcon(viewModel.hasSavedState)
            val finalStr = if (viewModel.hasSavedState) {
                hint.secondary ?: fix
            } else {
                hint.tertiary ?: fix
            }
            content.filterButton.contentDescription = finalStr.plus(hint.primary ?: fix)
        }
    }

    /**
     * Builds a fresh filter dialog for each new id list but does not show it; showFilterSheet does
     * that. The new instance replaces any earlier one in filterFragment.
     */
    fun showFilterFragment(list: List<String>) {
        val callback = sdkCallback
        val fragment = FilterDialogFragment()
        val args = Bundle().apply {
            putString(StringDecoder.decode("5uZa"), StringDecoder.decode("5uZg"))
        }
        fragment.arguments = args
        // Both properties wrap the same list in read-only views, so the dialog starts with its
        // original and selected filters equal.
        fragment.originalFilters = Collections.unmodifiableList(list)
        fragment.selectedFilters = Collections.unmodifiableList(list)
        fragment.otSdk = callback
        filterFragment = fragment

        // sdkConfig is left unset when the view model has no consent manager.
        val sdk = viewModel.consentSdk
        if (sdk != null) {
            filterFragment.sdkConfig = sdk
        }

        // Sends the dialog's result back through onFilterApplied.
        filterFragment.filterListener = FilterDialogFragment.OnFilterApplyListener { filters, applied -> onFilterApplied(filters, applied) }
    }

    /**
     * Acts only on the key-up of Back, so one press saves once and returns true to consume it.
     * Other keys and the key-down return false and fall through.
     */
    fun onBackKeyPressed(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            saveConsentAndDismiss()
            return true
        }
        return false
    }

    fun onCancelClicked(it: View) {
        saveConsentAndDismiss()
    }

    /**
     * Runs as the allow-all toggle's click listener. It turns the whole visible list into one bulk
     * consent update, then reloads the items.
     */
    fun onSaveClicked(layout: SdkListLayout, it: View) {
        // A CompoundButton flips its checked state before it calls its click listener, so this is
        // the new value the user chose.
        val isChecked: Boolean = layout.allowAllToggle.isChecked
        val viewModel = viewModel
        // Both collections are rebuilt from scratch, so they reflect only the items currently
        // listed.
        viewModel.selectedFilters.clear()
        viewModel.filterSet.clear()
        val filterObjs = LiveDataUtils.requireValue(viewModel.itemsLiveData)
        for (item in filterObjs){
            viewModel.selectedFilters.add(item.name)
            val purposeID: String? = viewModel.getParentId(item.name)
            if (purposeID != null){
                // Every parent id maps to the same selectedFilters list object. For example, items
                // A and B under parent P1 plus item C with no parent give selectedFilters [A, B,
                // C] and filterSet {P1 -> that list}. saveConsentAndDismiss reads these keys.
                viewModel.filterSet[purposeID] = viewModel.selectedFilters
            }
        }
        // The ids go out as one JSONArray, and they all receive the same checked state.
        val sdkUpdate = viewModel.consentSdk
        if (sdkUpdate != null) {
            val sdkIds = JSONArray()
            for (sdkId in viewModel.selectedFilters) {
                sdkIds.put(sdkId)
            }
            sdkUpdate.updateAllSDKConsentStatus(
                sdkIds,
                isChecked
            )
        }
        viewModel.loadPreferenceItems()

    }

    fun onFilterListChanged(list: List<String>) {
        showFilterFragment(list)
    }

    fun submitSdkList(list: List<StatusInfo>) {
        sdkAdapter?.submitList(list)
    }

    /**
     * Setting isChecked from code fires the checked-change listener, which retints the switch, but
     * not the click listener. A LiveData update therefore never writes consent.
     */
    fun applyAllowAllState(enabled: Boolean) {
        val currentBinding = binding!!
        val toggle = currentBinding.content.allowAllToggle
        toggle.isChecked = enabled
    }

    /**
     * Returns false when the consent manager has no preference-center data or the age-gate check
     * fails, and onViewCreated then dismisses the sheet. On success it publishes a DisplayConfig
     * into infoLiveData and registers the observers that drive the rest of the UI.
     */
    fun loadPreferenceCenter(theme: Int): Boolean {
        val vm = viewModel
        // context!! requires the fragment to be attached.
        if (consentSdk == null) consentSdk = ConsentManager(context!!)
        vm.consentSdk = consentSdk!!

        val data = consentSdk!!.preferenceCenterData
        // No data means there is nothing to show, so nothing below runs.
        data ?: return false

        val cfgLoader = OtConfigLoader(vm.getApplication<Application>())
        val card = cfgLoader.loadSdkConfig(theme)
        val ui = card.hint

        // Each override replaces a config value only when its key is present in the data. A
        // present key with an unusable value yields this fallback instead.
        val fallback = StringDecoder.decode("5uZO")
        if (data.has(StringDecoder.decode("5uZ8"))) ui.primary = JsonHelper.optString(StringDecoder.decode("5uZ8"), fallback, data)
        if (data.has(StringDecoder.decode("5uZA"))) ui.secondary = JsonHelper.optString(StringDecoder.decode("5uZA"), fallback, data)
        if (data.has(StringDecoder.decode("5uZm"))) ui.tertiary = JsonHelper.optString(StringDecoder.decode("5uZm"), fallback, data)
        if (data.has(StringDecoder.decode("5uZW"))) card.panel.queryHint = JsonHelper.optString(StringDecoder.decode("5uZW"), fallback, data)
        if (data.has(StringDecoder.decode("5uZw"))) card.tooltip.value = JsonHelper.optString(StringDecoder.decode("5uZw"), fallback, data)

        val ageVerifier = AgeGateVerifier()
        val cm = vm.consentSdk
        // A failed age-gate check ends loading before any display config is built.
        if (cm != null && !ageVerifier.verify(theme, vm.getApplication<Application>(), cm)) return false

        val textFormatter = PreferenceTextFormatter(theme)
        val sdkConfig = cfgLoader.loadCookieConfig(theme)

        val mainTextColor = vm.infoLiveData
        val isMobile = JsonHelper.optBoolean(data, StringDecoder.decode("5uZz"))

        // Each text is formatted only when the loaded card has a non-empty template; otherwise it
        // stays null. Badge and footer use the same data key and the same two extra arguments,
        // while caption uses its own.
        val badge   = if (!card.badge.isNullOrEmpty())   textFormatter.format(card.badge!!,   JsonHelper.optString(StringDecoder.decode("5uZT"), fallback, data), StringDecoder.decode("5uZi"), StringDecoder.decode("5uZ7"))    else null
        val headline= if (!card.headline.isNullOrEmpty())textFormatter.format(card.headline!!,JsonHelper.optString(StringDecoder.decode("5uZB"), fallback, data), StringDecoder.decode("5uZi"), StringDecoder.decode("5uZ7"))    else null
        val caption = if (!card.caption.isNullOrEmpty()) textFormatter.format(card.caption!!, JsonHelper.optString(StringDecoder.decode("5uZs"), fallback, data), StringDecoder.decode("5uZl"), StringDecoder.decode("5uZN"))    else null
        val footer  = if (!card.footer.isNullOrEmpty())  textFormatter.format(card.footer!!,  JsonHelper.optString(StringDecoder.decode("5uZT"), fallback, data), StringDecoder.decode("5uZi"), StringDecoder.decode("5uZ7"))    else null

        val subhead = PreferenceTextFormatter.formatOptional(card.subhead, null)

        // With no cookie config, all three values are null.
        val pkg  = sdkConfig?.packageName
        val ver  = sdkConfig?.versionName
        val url  = sdkConfig?.sdkVersion
        val lang = JsonHelper.optString(StringDecoder.decode("5uZ6"), fallback, data)

        // lineA and lineB copy their settings with the flag set to true, and the closing line with
        // false.
        val lineA = ConfigLoader.copyAdSettings(data, card.lineA, StringDecoder.decode("5uZS"),        true)
        val lineB = ConfigLoader.copyAdSettings(data, card.lineB, StringDecoder.decode("5uy4"),       true)
        val bid   = ConfigLoader.copyBidInfo(card.panel, card.headline)
        val end   = ConfigLoader.copyAdSettings(data, card.lineC, StringDecoder.decode("5uyf"),      false)

        val customColor = ageVerifier.uiColors
        // Set before observers exist. LiveData hands its latest value to the infoLiveData observer
        // once that observer becomes active, which starts bindPreferenceCenter.
        mainTextColor.value = DisplayConfig(
            isMobile, badge, headline, caption, footer, subhead,
            pkg, ver, url, lang, lineA, lineB, bid, end, card, customColor
        )

        // The items are loaded before observing begins, so the items observer receives the current
        // list on activation.
        vm.loadPreferenceItems()
        // Each emission rebuilds the filter dialog around the new id list.
        vm.sdkIdsLiveData.observe(viewLifecycleOwner) { onFilterListChanged(it) }
        vm.infoLiveData.observe(viewLifecycleOwner) { bindPreferenceCenter(it) }
        vm.itemsLiveData.observe(viewLifecycleOwner) { submitSdkList(it) }
        vm.allowAllLiveData.observe(viewLifecycleOwner) { applyAllowAllState(it) }
        return true
    }

    /**
     * Runs on every infoLiveData emission. It creates a new adapter, styles the views from the
     * config, decides whether the allow-all row is visible, and configures the search field.
     */
    fun bindPreferenceCenter(config: DisplayConfig) {
        sdkAdapter = PurposeListAdapter(
            config, sdkCallback,
            viewModel.countryCode, viewModel.languageCode,
            viewModel.privacyUrl,
            ConsentUpdateHandler(this),
            VendorCheckHandler(this)
        )
        binding!!.content.sdkList.adapter = sdkAdapter
        // A null animator turns off change animations when the list is resubmitted.
        binding!!.content.sdkList.itemAnimator = null

        // The checked-change listener is attached before the first tint below, so later toggles
        // keep the tint in step.
        bindAllowAllSwitch(config)
        val views = binding!!

        // root
        ViewBackground.applyBackgroundColor(config.hint, views.root)
        // main layout
        ViewBackground.applyBackgroundColor(config.hint, views.content.mainLayout)
        // allow-all title
        TextViewStyler.bindText(views.content.allowAllTitle, config.first, null, null, true)
        TextViewStyler.applyTypeface(views.content.allowAllTitle, config.first.targeting, sdkCallback)

        // Uses the placeholder color when checked and the caption color when unchecked, the same
        // rule as onAllowAllToggled.
        if (views.content.allowAllToggle.isChecked) {
            ConsentUiHelper.tintSwitch(requireContext(), views.content.allowAllToggle, config.description, config.placeholder)
        } else {
            ConsentUiHelper.tintSwitch(requireContext(), views.content.allowAllToggle, config.description, config.caption)
        }

        val vm = viewModel
        // When countryCode converts to false, the row is simply hidden.
        if (vm.countryCode.toBoolean()) {
            var domain = vm.lastTrimmedName
            // lastTrimmedName is replaced by its parent id from the stored JSON map when a
            // non-empty mapping exists. For example, with the map {"d1":"p1"} and lastTrimmedName
            // "d1", the domain becomes "p1". A parse failure is logged and yields a decoded
            // constant.
            if (domain != null) {
                // Resolve the parent group id, falling back to the group itself
                domain = try {
                    val map = vm.settingsRepository
                        .store.prefs
                        .getString("DOMAIN_PARENT_ID_MAP", StringDecoder.decode("5uxj")) ?: StringDecoder.decode("5uxj")
                    val json = JSONObject(map)
                    val parentId = if (json.has(domain)) json.getString(domain) else null
                    parentId?.takeIf { it.isNotEmpty() } ?: vm.lastTrimmedName
                } catch (e: Exception) {
                    ExceptionLogger.logException(
                        e,
                        StringBuilder(StringDecoder.decode("5uxz")), StringDecoder.decode("5uxI"), 6
                    )
                    StringDecoder.decode("5uxj")
                }
            }
            // The row is shown if there is no domain, the domain has no key in the stored JSON, or
            // some SDK is still unconsented.
            val unconsented = domain == null || !vm.consentChecker.hasKeyInStoredJson(domain) || vm.hasUnconsentedSdks()
            setAllowAllVisibility(unconsented)
        } else {
            setAllowAllVisibility(false)
        }

        // titles and back button
        val content = views.content
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so these
        // config colors must be valid color strings.
        content.sdkTitle.setBackgroundColor(Color.parseColor(config.hint))
        content.pageTitle.apply {
            setTextColor(Color.parseColor(config.first.name))
            ViewBackground.applyBackgroundColor(config.hint, this)
        }
        content.backButton.apply {
            contentDescription = config.layout.tooltip.value ?: StringDecoder.decode("5uxj")
            ImageLoader.setImageTint(this, config.code)
        }
        // Passing null makes the description and icon tint follow the view model's saved filter
        // state.
        updateAllowAllDescription(null)
        setupSearchView()

        // search view
        val searchView = views.content.searchView
        if (config.mode.queryHint.isNotEmpty()) searchView.queryHint = config.mode.queryHint
        // View.requireViewById throws IllegalArgumentException if the SearchView's internal views
        // are not found.
        val et = searchView.requireViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        if (!config.mode.text.isNullOrEmpty()) et.setTextColor(Color.parseColor(config.mode.text))
        if (!config.mode.primary.isNullOrEmpty()) et.setHintTextColor(Color.parseColor(config.mode.primary))
        val message = StringBuilder(StringDecoder.decode("5uxB")).append(config.mode.node).toString()
        Logger2.log(StringDecoder.decode("5uxI"), Log.DEBUG, message)
        TextViewStyler.applyTypeface(et, config.mode.node.profile.targeting, sdkCallback)
        if (RtlHelper.isRtl(et.context)) {
            et.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }
        if (!config.mode.accent.isNullOrEmpty()) {
            searchView.requireViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
                .setColorFilter(Color.parseColor(config.mode.accent), PorterDuff.Mode.SRC_IN)
        }
        if (!config.mode.highlight.isNullOrEmpty()) {
            searchView.requireViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
                .setColorFilter(Color.parseColor(config.mode.highlight), PorterDuff.Mode.SRC_IN)
        }
        // The border resource is set first and then replaced by the drawable built below.
        val searchFrame = searchView.requireViewById<View>(androidx.appcompat.R.id.search_edit_frame)
        searchFrame.setBackgroundResource(R.drawable.ot_search_border)
        val searchStyle = config.mode
        // Each style part falls back when it is null or empty. For example, secondary "2" with an
        // empty border gives a 2-pixel stroke in the config's hint color. The width must parse as
        // an Int and the radius as a Float, or the conversion throws NumberFormatException.
        val strokeWidth = searchStyle.secondary?.takeIf { it.isNotEmpty() } ?: StringDecoder.decode("5uxN")
        val strokeColor = searchStyle.border?.takeIf { it.isNotEmpty() } ?: config.hint
        val bg          = searchStyle.background?.takeIf { it.isNotEmpty() } ?: StringDecoder.decode("5uxS")
        val radius      = searchStyle.tertiary?.takeIf { it.isNotEmpty() } ?: StringDecoder.decode("5uZ4")
        val drawable = GradientDrawable().apply {
            setStroke(strokeWidth.toInt(), Color.parseColor(strokeColor))
            shape = GradientDrawable.RECTANGLE
            setColor(Color.parseColor(bg))
            cornerRadius = radius.toFloat()
        }
        searchFrame.background = drawable
        if (RtlHelper.isRtl(searchFrame.context)) {
            searchFrame.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
    }

    /**
     * This listener only retints the switch; consent writes come from the click listener set in
     * setupClickListeners.
     */
    fun bindAllowAllSwitch(config: DisplayConfig) {
        val toggle = binding!!.content.allowAllToggle
        toggle.contentDescription = config.source
        toggle.setOnCheckedChangeListener { button, isChecked -> onAllowAllToggled(config, button, isChecked) }
    }

    fun onAllowAllToggled(config: DisplayConfig, button: CompoundButton, isChecked: Boolean) {
        val content = binding!!.content
        if (isChecked) {
            ConsentUiHelper.tintSwitch(requireContext(), content.allowAllToggle, config.description, config.placeholder)
        } else {
            ConsentUiHelper.tintSwitch(requireContext(), content.allowAllToggle, config.description, config.caption)
        }
    }

    /**
     * The toggle and its title are always shown or hidden together.
     */
    fun setAllowAllVisibility(visible: Boolean) {
        val content = binding!!.content
        content.allowAllToggle.visibility = if (visible) View.VISIBLE else View.GONE
        content.allowAllTitle.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Wiring needs a live binding, so onViewCreated calls this only after loadPreferenceCenter has
     * succeeded.
     */
    fun setupClickListeners() {
        val content = binding!!.content
        content.backButton.setOnClickListener{ onCancelClicked(it) }
        content.filterButton.setOnClickListener{ showFilterSheet(it) }
        // The click saves the new bulk state for every listed SDK through onSaveClicked.
        content.allowAllToggle.setOnClickListener{ onSaveClicked(content, it) }
    }

    /**
     * The isAdded check keeps repeated taps from adding the dialog twice.
     */
    fun showFilterSheet(it: View) {
        val fragment = filterFragment
        if (!fragment.isAdded) {
            // The transaction first removes the fragment, and show then adds it and commits within
            // that same transaction.
            fragment.show(
                requireActivity().supportFragmentManager.beginTransaction().remove(fragment),
                StringDecoder.decode("5uZE")
            )
        }
    }

    /**
     * Keeps the field permanently expanded but unfocused, so the keyboard does not open when the
     * sheet appears.
     */
    fun setupSearchView() {
        val searchView = binding!!.content.searchView
        // Non-iconified and expanded means there is no collapsed search icon state to tap through.
        searchView.setIconifiedByDefault(false)
        searchView.onActionViewExpanded()
        searchView.clearFocus()
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false from either listener leaves the SearchView's default handling in
            // place after the reload.
            override fun onQueryTextSubmit(q: String): Boolean {
                val vm = viewModel
                vm.filterText = q
                vm.loadPreferenceItems()
                return false
            }

            override fun onQueryTextChange(q: String): Boolean {
                val vm = viewModel
                // An empty query stores a decoded constant rather than the empty text before
                // reloading.
                if (q.isEmpty()) {
                    vm.filterText = StringDecoder.decode("5u5T")
                    vm.loadPreferenceItems()
                } else {
                    vm.filterText = q
                    vm.loadPreferenceItems()
                }
                return false
            }
        })
        // Closing the search resets the stored query and reloads.
        searchView.setOnCloseListener { resetSearchQuery() }
    }


    /**
     * Returning false lets the SearchView carry out its default close behaviour.
     */
    fun resetSearchQuery(): Boolean {
        val vm = viewModel
        vm.filterText = StringDecoder.decode("5uZ3")
        vm.loadPreferenceItems()
        return false
    }

    /**
     * Called for both Back and the back button. It dismisses first and clears the SDK ids. It then
     * checks each purpose in filterSet: all children at status 0 update the purpose with false,
     * all at status 1 update it with true, and a mixed set changes nothing.
     */
    fun saveConsentAndDismiss() {
        dismiss()
        // Clearing the ids emits an empty list to the sdkIdsLiveData observer while it is still
        // active.
        viewModel.sdkIdsLiveData.value = emptyList()

        val vm = viewModel
        val keys = vm.filterSet.keys
        // filterSet keys are added in onSaveClicked, so only purposes whose items were listed
        // during an allow-all click are reviewed here.
        for (purposeID in keys) {
            val subSDKArray: JSONArray = vm.getChildIds(purposeID)
            var numSubSDKsAccepted = 0
            var numSubSDKsRejected = 0
            // For children [s1, s2] both at status 0, the accepted count reaches 2 at s2 and the
            // purpose is updated. With statuses [0, 1], each count stops at 1 and nothing is
            // updated. Statuses other than 0 and 1, or null without a manager, count toward
            // neither.
            for (i in 0 until subSDKArray.length()) {
                val subSDKId = subSDKArray[i].toString()
                val consentStatus = vm.consentSdk?.getConsentStatusForSDKId(subSDKId)
                // The counter reset after an update matters only when the count equals the array
                // length, which happens at the last child.
                if (consentStatus == 0) {
                    numSubSDKsAccepted++
                    if (numSubSDKsAccepted == subSDKArray.length()) {
                        vm.consentSdk?.updatePurposeConsent(purposeID, false, true)
                        numSubSDKsAccepted = 0
                    }
                } else if (1 == vm.consentSdk?.getConsentStatusForSDKId(subSDKId)) {
                    numSubSDKsRejected++
                    if (numSubSDKsRejected == subSDKArray.length()) {
                        vm.consentSdk?.updatePurposeConsent(purposeID, true, true)
                        numSubSDKsRejected = 0
                    }
                }
            }
        }
        // Runs after all purpose updates, so the listener sees the consent already written.
        filterListener?.onDismiss()
    }

    /**
     * Does nothing until infoLiveData holds a config. It tints with the config's text color when a
     * filter is active and its prefix color otherwise.
     */
    fun updateToggleIcon(filterApplied: Boolean) {
        val img = binding!!.content.filterButton
        val config = viewModel.infoLiveData.value ?: return
        val color = if (filterApplied) config.text else config.prefix
        ImageLoader.setImageTint(img, color)
    }

    /**
     * Restores view model state from the arguments before any view exists, so loadPreferenceCenter
     * sees it.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Keeps this fragment instance across configuration changes instead of re-creating it.
        retainInstance = true
        // arguments may be null here when none were set.
        viewModel.restoreFromBundle(arguments)
        DialogUtils.setupFragment(this as BottomSheetDialogFragment, getActivity() as Context?, StringDecoder.decode("5uyF"))
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle)
        // The dialog is configured once it is shown, because the bottom sheet behaviour it adjusts
        // is available only then.
        dialog.setOnShowListener { configureDialog(it) }
        return dialog
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // Re-expands the sheet after rotation. bottomSheet is still null if the dialog has not
        // been shown yet.
        ConsentUiHelper.expandBottomSheet(requireActivity(), bottomSheet)
    }

    /**
     * Builds the binding by hand. A missing required child throws a NullPointerException naming
     * its resource.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val root = ConsentUiHelper.inflateThemedLayout(requireContext(), inflater, group, R.layout.fragment_ot_sdk_list) as CoordinatorLayout
        val missingView = StringDecoder.decode("5uyx")
        val v = ViewBindings.findChildViewById<View>(root, R.id.main_layout)
            ?: throw NullPointerException(missingView + root.resources.getResourceName(R.id.main_layout))

        // Looks up a required child of the main layout, failing with the missing resource name
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(v, id)
            ?: throw NullPointerException(missingView + v.resources.getResourceName(id))

        val bf = requireChild<ImageView>(R.id.back_from_sdklist)
        val fl = requireChild<ImageView>(R.id.filter_sdk)
        val rv = requireChild<RecyclerView>(R.id.rv_sdk_list)
        val et = requireChild<TextView>(R.id.sdk_allow_all_title)
        val st = requireChild<SwitchCompat>(R.id.sdk_allow_all_toggle)
        // The allow-all layout, view2 and view3 are checked for presence but not kept.
        requireChild<LinearLayout>(R.id.sdk_list_allow_all_layout)
        val st2 = requireChild<TextView>(R.id.sdk_list_page_title)
        // Throws ClassCastException if main_layout is not a RelativeLayout in the inflated layout.
        val layout = v as RelativeLayout
        val tt = requireChild<TextView>(R.id.sdk_title)
        val sv = requireChild<SearchView>(R.id.search_sdk)
        requireChild<View>(R.id.view2)
        requireChild<View>(R.id.view3)
        val merged = SdkListLayout(layout, bf, fl, rv, et, st, st2, layout, tt, sv)
        // The root is passed twice, as is the RelativeLayout in SdkListLayout.
        binding = ConsentBinding(root, merged, root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The flag is written as 1 or 0 under one key and read back in onViewCreated.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putInt(StringDecoder.decode("5uyn"), if (viewModel.hasSavedState) 1 else 0)
        super.onSaveInstanceState(bundle)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The key is removed after reading, so the saved flag is applied only once per bundle.
        if (bundle?.containsKey(StringDecoder.decode("5uyn")) == true) {
            viewModel.hasSavedState = (bundle.getInt(StringDecoder.decode("5uyn")) == 1)
            bundle.remove(StringDecoder.decode("5uyn"))
        }
        val theme = ConsentUiHelper.resolveThemeMode(requireContext(), sdkCallback)
        DialogUtils.setupView(StringDecoder.decode("5uyQ"), context, view)
        // If loading fails, the sheet is dismissed and no listeners, layout manager or query are
        // set up.
        if (!loadPreferenceCenter(theme)) {
            dismiss()
            return
        }
        setupClickListeners()
        // The layout manager is attached after the adapter may already exist; RecyclerView lays
        // out only once it has both.
        binding!!.content.sdkList.layoutManager = LinearLayoutManager(requireContext())
        // Reapplies any stored filter text once the search listeners are in place.
        scheduleSheetShow()
    }
}
