/*
 * Shows a bottom sheet where the user reviews consent for items under up to three tabs, changes
 * them one by one or all at once for the shown list, searches, filters, and then confirms or backs
 * out. onCreate sets the view model's filterType and may parse a selection map from the arguments.
 * onViewCreated calls onOption, which attaches a ConsentManager to the view model, loads data and
 * observes its LiveData. Each screenState emission re-runs applyContent, which restyles the
 * screen, rebuilds the adapters and picks a tab; each item list is submitted to its adapter.
 * Adapter callbacks return through onVendorConsentChanged and showVendorDetails, which update view
 * model lists, emit ConsentEvents on dispatcher and open detail sheets or a browser tab.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.privacy.sdk.core.R
import com.quanenix.consent.sdk.UI.OptionListener
import garveRix.aZter5.bhcXJ5.jqP025.UI.adapters.ActionListAdapter
import garveRix.aZter5.bhcXJ5.jqP025.UI.adapters.SwitchListAdapter
import garveRix.aZter5.bhcXJ5.jqP025.UI.adapters.VendorListAdapter
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.ButtonStyler
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.DrawableTinter
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.JsonHelper
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.LiveDataUtils
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.TextViewStyler
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.viewBinding
import privacy.consent.sdk.core.UI.util.DialogUtils
import app.sdk.consent.core.UI.model.ItemDetails
import app.sdk.consent.core.UI.model.ItemKind
import app.privacy.consent.sdk.UI.viewmodel.PreferenceCenterViewModel2
import com.valvatec.consent.sdk.api.ConsentManager
import com.valvatec.consent.sdk.api.vendor.PreferenceView
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider
import app.privacy.sdk.core.databinding.VendorsListFragmentBinding
import privacy.cmp.sdk.core.internal.BooleanUtils
import app.privacy.sdk.core.internal.consent.RtlHelper
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.VendorConsentReader
import privacy.cmp.sdk.core.internal.events.ConsentEvent
import privacy.cmp.sdk.core.internal.events.EventDispatcher
import app.privacy.sdk.core.internal.logging.Logger2
import runtime.util.ObjectEquality
import runtime.strings.StringDecoder

/**
 * The view model's filterType is the single source of which tab is active. bindVendors,
 * bindPurposes and bindAllowAll write it, and the consent, filter and toggle handlers read it back
 * to decide which list or map they act on.
 */
class VendorListDialogFragment : BottomSheetDialogFragment() {
    private val binding by viewBinding(VendorsListFragmentBinding::bind)

    /**
     * Receives every ConsentEvent this sheet emits; newInstance sets it and onDestroy clears it,
     * so events sent after destruction go nowhere.
     */
    var dispatcher: EventDispatcher? = null
    /**
     * Passed to every styler, adapter and child sheet; when it is null, applyContent hides the
     * confirm button.
     */
    private var otSettings: PcLogoProvider? = null
    var dismissListener: OptionListener? = null
    var otSdk: ConsentManager? = null
    /**
     * Assigned only by createFilterSheet, which runs from the purposeMap or legIntPurposeMap
     * observer; the filter button reads it, so it must have been assigned before that click.
     */
    private lateinit var vendorDetailsSheet: PurposeFilterSheet
    /**
     * Both detail sheets are built in onViewCreated, and only after onOption succeeds;
     * showVendorDetails reuses the same instances on every call.
     */
    private lateinit var vendorsListSheet: CookieGroup
    private lateinit var purposesSheet: CookieGroup
    private lateinit var vendorsAdapter: VendorListAdapter
    /**
     * Created in applyContent only when the stored purposes-tab flag is true.
     */
    private lateinit var purposesAdapter: ActionListAdapter
    /**
     * Created in applyContent only when viewModel.store.isIabTypeEnabled() is true.
     */
    private lateinit var legitimateAdapter: SwitchListAdapter
    private val uiHelper = ConsentUiHelper()

    /**
     * Scoped to this fragment; the factory takes the Application so the view model can reach
     * stored preferences without holding an Activity.
     */
    private val viewModel: PreferenceCenterViewModel2 by viewModels {
        PreferenceCenterViewModel2.ViewModelFactory(requireActivity().application)
    }

    /**
     * Runs on every screenState emission and rebuilds the whole screen from details. It tints the
     * filter icon, sets footer and tab visibility, re-registers listeners, styles the buttons and
     * title, recreates the adapters and then binds the tab named by filterType. Color.parseColor
     * throws IllegalArgumentException on any malformed color string it is given here.
     */
    private fun applyContent(details: ItemDetails) {
        val content = binding.content
        val iconDescriptions = details.owner.configLoader
        val purposeMapEmpty = LiveDataUtils.requireValue(viewModel.purposeMap).isEmpty()
        val allowAllFilter = StringDecoder.decode("5uGj")
        val fallbackText = StringDecoder.decode("5uGz")
        val description: String
        // The icon gets the "no selection" tint only when both sides fail to show an active
        // filter. The first side fails when purposeMap is empty or the filter is not the default;
        // the second fails when legIntPurposeMap is empty or a different tab is active. Example:
        // default filter with purposeMap holding one entry makes the first clause false, so the
        // else branch applies the selected tint. Example: a non-default filter with an empty
        // legIntPurposeMap makes both clauses true, so the unselected tint is used.
        if ((purposeMapEmpty || !viewModel.isFilterDefault()) &&
            (LiveDataUtils.requireValue(viewModel.legIntPurposeMap).isEmpty() ||
                !allowAllFilter.equals(LiveDataUtils.requireValue(viewModel.filterType), ignoreCase = true))
        ) {
            handleConsentTint(
                false,
                details
            )
            description = iconDescriptions.secondary ?: fallbackText
        } else {
            // Tints the drawable with details.url through DrawableTinter. handleConsentTint(true)
            // then sets the same color again whenever url is not null.
            DrawableTinter.applyTint(content.filterButton.drawable, details.url)
            handleConsentTint(
                true,
                details
            )
            // Debug-level log entry (priority 3) that carries the current purposeMap size.
            Logger2.log(
                StringDecoder.decode("5uGB"),
                3,
                """${StringDecoder.decode("5uGi")}${LiveDataUtils.requireValue(viewModel.purposeMap).size}"""
            )
            description = iconDescriptions.primary ?: fallbackText
        }
        // The accessibility text joins the primary or secondary description with the tertiary one;
        // each missing piece is replaced separately by fallbackText.
        content.filterButton.contentDescription =
            """$description${iconDescriptions.tertiary ?: fallbackText}"""

        val footerSection = binding.content
        ConsentUiHelper.adjustFooterLayout(footerSection.footerLayout, requireContext())

        // Confirm button visibility follows isShowConfirmMyChoice. The footer uses INVISIBLE
        // rather than GONE, so its space in the layout stays reserved either way.
        otSettings?.let {
            footerSection.confirmButton.isVisible = it.isShowConfirmMyChoice
            footerSection.footerLayout.visibility =
                if (it.isShowConfirmMyChoice) View.VISIBLE else View.INVISIBLE
        } ?: run {
            footerSection.confirmButton.visibility = View.GONE
            footerSection.footerLayout.visibility = View.INVISIBLE
        }

        val preferenceCenterTitle = viewModel.pageTitle
        // viewModel.pageTitle is parsed as a color string and used as the background of the
        // header, the footer and, further down, the title and all-consent label.
        footerSection.headerLayout.setBackgroundColor(Color.parseColor(preferenceCenterTitle))
        footerSection.footerLayout.setBackgroundColor(Color.parseColor(preferenceCenterTitle))
        footerSection.divider.setBackgroundColor(Color.parseColor(details.genre))
        footerSection.vendorsRecyclerView.layoutManager =
            LinearLayoutManager(
                requireContext()
            )

        // Tab bar visibility depends on the stored settings
        val tabSection = binding.content
        val purposesTabKey = StringDecoder.decode("5uG6")
        // Tab visibility is changed only when the loaded consentText is true by BooleanUtils;
        // otherwise the tab bar keeps whatever visibility the layout or an earlier pass left.
        if (BooleanUtils.isTrue(VendorConsentReader(requireContext()).loadConsentText().consentText)) {
            val showPurposesTab =
                viewModel.store.store.getPrefs()
                    .getBoolean(purposesTabKey, false)
            val showLegitimateTab =
                viewModel.store.isIabTypeEnabled()
            // The vendors tab has no flag of its own, so the whole bar is hidden when neither
            // optional tab is enabled and vendors is the only list.
            tabSection.tabLayout.visibility =
                if (!showPurposesTab && !showLegitimateTab) View.GONE else View.VISIBLE
            tabSection.legitimateTabButton.visibility = if (showLegitimateTab) View.VISIBLE else View.GONE
            tabSection.purposesTabButton.visibility = if (showPurposesTab) View.VISIBLE else View.GONE
        }

        // Called on every emission. View and SearchView setters replace the previous listener, so
        // listeners do not pile up.
        setupListeners(details)
        setupSearchView(details)

        val buttonSection = binding.content
        details.alias?.let {
            buttonSection.vendorsTabButton.text = it
        }

        buttonSection.purposesTabButton.text =
            details.description
        buttonSection.allConsentToggle.contentDescription =
            details.region
        // Starts checked; the selectAllChecked observer in onOption and onVendorConsentChanged may
        // change it afterwards.
        buttonSection.allConsentToggle.isChecked =
            true

        val toggleSection = binding.content
        ConsentUiHelper.tintSwitch(
            requireContext(),
            toggleSection.allConsentToggle,
            details.year,
            details.artist
        )

        val buttonProperty = details.cover
        val confirmButton = buttonSection.confirmButton
        val value = viewModel
        // Uses the cover id when it is non-empty and otherwise the screen state's lyrics; the
        // value is handed to styleButton for the confirm button.
        val consentText =
            LiveDataUtils.requireValue(value.screenState).cover.id
                ?.takeIf { it.isNotEmpty() }
                ?: LiveDataUtils.requireValue(value.screenState).lyrics

        val fallbackTextColor = details.note
        val config = otSettings
        val fontProperty = buttonProperty.targeting
        confirmButton.apply {
            ButtonStyler.applyTypeface(
                this,
                fontProperty,
                config
            )
            text =
                buttonProperty.getLabel()
            TextViewStyler.applyTextSize(
                this,
                fontProperty.name
            )
            // The button's own color code wins when it is non-empty; otherwise details.note is
            // used.
            ButtonStyler.applyTextColor(
                this,
                buttonProperty.getCode()?.takeIf { it.isNotEmpty() } ?: fallbackTextColor
            )
        }

        ConsentUiHelper.styleButton(
            confirmButton.context,
            confirmButton,
            buttonProperty,
            consentText,
            buttonProperty.type
        )

        // The back arrow is tinted with details.language parsed as a color; SRC_IN keeps the
        // icon's shape and replaces its color.
        buttonSection.backButton.setColorFilter(
            Color.parseColor(details.language),
            PorterDuff.Mode.SRC_IN
        )

        val titleView = binding.content.titleText
        val headerProperty = details.quality
        titleView.setTextColor(
            Color.parseColor(headerProperty.name)
        )

        TextViewStyler.applyTextSize(
            titleView,
            headerProperty.targeting.name
        )

        TextViewStyler.applyTypeface(
            titleView,
            headerProperty.targeting,
            otSettings
        )

        titleView.text =
            headerProperty.value
        titleView.setBackgroundColor(
            Color.parseColor(viewModel.pageTitle)
        )
        val allConsentLabel = binding.content.allConsentLabel
        allConsentLabel.setBackgroundColor(
            Color.parseColor(viewModel.pageTitle)
        )
        TextViewStyler.bindText(
            allConsentLabel,
            details.meta,
            details.format,
            otSettings
        )

        // The listener objects wrap this fragment, so item toggles and taps come back to
        // onVendorConsentChanged and showVendorDetails.
        vendorsAdapter =
            VendorListAdapter(
                details,
                otSettings,
                ConsentToggleListener(this),
                PurposeSelectionHandler(this)
            )

        // Reads the same preference key that controls the purposes tab visibility above, so the
        // adapter exists exactly when that flag is true.
        if (viewModel.store.store.getPrefs()
                .getBoolean(purposesTabKey, false)
        ) {
            purposesAdapter =
                ActionListAdapter(
                    details,
                    otSettings,
                    AllowAllToggleListener(this),
                    VendorFilterHandler(this)
                )
        }

        if (viewModel.store.isIabTypeEnabled()) {
            val consentReader = VendorConsentReader(requireContext()).loadConsentText()

            binding.content.legitimateTabButton.text =
                consentReader.vendorListLabel

            // When the consentText flag is not true, filterType is forced to the allow-all value,
            // so the tab choice below opens the legitimate tab.
            if (!BooleanUtils.isTrue(VendorConsentReader(requireContext()).loadConsentText().consentText)) {
                viewModel.filterType.value = allowAllFilter
            }

            // The third constructor argument is a separate stored boolean flag, read with false as
            // the default.
            legitimateAdapter =
                SwitchListAdapter(
                    details,
                    otSettings,
                    viewModel.store.store.getPrefs()
                        .getBoolean(StringDecoder.decode("5uCF"), false),
                    LegIntToggleListener(this),
                    VendorSelectionHandler(this)
                )
        }

        // Show the tab matching the current filter type
        val currentFilter = viewModel
        // Matching ignores case. The allow-all value opens the legitimate tab, the second constant
        // opens purposes, and anything else falls through to vendors, which makes vendors the
        // default.
        if (allowAllFilter.equals(LiveDataUtils.requireValue(currentFilter.filterType), ignoreCase = true)) {
            bindAllowAll(details)
        } else {
            val filterType = LiveDataUtils.requireValue(currentFilter.filterType)
            if (StringDecoder.decode("5uCM").equals(filterType, ignoreCase = true)) {
                bindPurposes(details)
            } else {
                bindVendors(details)
            }
        }
    }

    /**
     * Called from the adapters when one item's switch changes. It first passes the change to
     * consentManager, then mirrors it in the matching LiveData list so the adapter redraws.
     * Afterwards it emits event 15 and updates the select-all state.
     */
    fun onVendorConsentChanged(id: String, isChecked: Boolean, type: String) {
        val value = viewModel
        value.consentManager?.updateVendorConsent(type, id, isChecked)
        val vendorsType = StringDecoder.decode("5uCr")
        val legIntType = StringDecoder.decode("5uC0")
        val purposesType = StringDecoder.decode("5uCD")
        // Maps the item type to its list. An unknown type maps to null, and then only the event
        // and the select-all handling below still run.
        val items = when (type) {
            vendorsType -> value.vendorItems
            legIntType -> value.legIntItems
            purposesType -> value.purposeItems
            else -> null
        }
        if (items != null) {
            val updatedItems = items.value?.toMutableList()
            if (updatedItems != null) {
                // Items are matched by label against id, and only the first match is changed. A
                // checked item gets level ZERO and an unchecked one gets level ONE.
                val item = updatedItems.firstOrNull { ObjectEquality.areEqual(it.label, id) }
                if (item != null) {
                    item.level = if (isChecked) ItemKind.ZERO else ItemKind.ONE
                }
            }
            // Assigning the list back notifies the observers in onOption, which resubmit it to the
            // adapter; this also happens when no item matched.
            items.value = updatedItems
        }

        // Event 15 reports one item change, with consent as 1 or 0 and id holding the list type.
        val event = ConsentEvent(15)
        event.vendorId = id
        event.consent = if (isChecked) 1 else 0
        event.id = type
        ConsentUiHelper.notifyResultListener(event, dispatcher)

        // A checked item lets preferenceView recompute the select-all state. An unchecked item
        // clears the master toggle only when it belongs to the tab on screen. Example: unchecking
        // a purposes item while filterType is the purposes value sets the toggle to false. Setting
        // isChecked fires only the checked-change listener, which retints the switch, and not the
        // click listener, so no bulk update follows.
        if (isChecked) {
            viewModel.preferenceView?.updateSelectAllButtonStatus(type)
        } else {
            val current = viewModel
            val isCurrentTab = if (ObjectEquality.areEqual(type, vendorsType)) {
                current.isFilterDefault()
            } else if (ObjectEquality.areEqual(type, purposesType)) {
                purposesType.equals(LiveDataUtils.requireValue(current.filterType), ignoreCase = true)
            } else {
                legIntType.equals(LiveDataUtils.requireValue(current.filterType), ignoreCase = true)
            }
            if (isCurrentTab) {
                binding.content.allConsentToggle.isChecked = isChecked
            }
        }
    }

    /**
     * Handles a tap on an item according to type. The first type opens vendorsListSheet, the
     * second opens purposesSheet, and the third opens a URL taken from the item's details in a
     * Custom Tab.
     */
    fun showVendorDetails(id: String, type: String) {
        val listType = StringDecoder.decode("5uC6")
        if (ObjectEquality.areEqual(type, listType)) {
            // When no details are found for the id, the vendor array is rebuilt before the sheet
            // is shown.
            if (viewModel.consentManager?.getVendorDetails(type, id) == null) {
                viewModel.consentManager?.reInitVendorArray()
            }
        }
        val argumentKey = StringDecoder.decode("5uCS")
        if (ObjectEquality.areEqual(type, listType)) {
            // Skips the call when the sheet is already showing, so a fast double tap cannot add it
            // twice, or when the fragment is detached.
            if (vendorsListSheet.isAdded || activity == null) {
                return
            }
            val sheet = vendorsListSheet
            viewModel.consentManager?.let { sheet.consentManager = it }
            sheet.eventDispatcher = dispatcher
            sheet.arguments = bundleOf(argumentKey to id)
            // Closing the detail sheet refreshes the filtered list, so changes made there appear
            // in this list.
            sheet.onDismissed = { viewModel.refreshFilteredList() }
            // The transaction first removes the sheet instance and then shows it under the tag.
            sheet.show(
                requireActivity().supportFragmentManager.beginTransaction().remove(sheet),
                StringDecoder.decode("5uv4")
            )
        }
        if (ObjectEquality.areEqual(type, StringDecoder.decode("5uv5"))) {
            if (purposesSheet.isAdded || activity == null) {
                return
            }
            val sheet = purposesSheet
            viewModel.consentManager?.let { sheet.consentManager = it }
            sheet.eventDispatcher = dispatcher
            sheet.arguments = bundleOf(argumentKey to id)
            sheet.onDismissed = { viewModel.refreshFilteredList() }
            sheet.show(
                requireActivity().supportFragmentManager.beginTransaction().remove(sheet),
                StringDecoder.decode("5uvf")
            )
        }
        if (ObjectEquality.areEqual(type, StringDecoder.decode("5uvG"))) {
            val intent = CustomTabsIntent.Builder().build()
            val vendorDetails = viewModel.consentManager?.getVendorDetails(type, id)
            val url = if (vendorDetails != null) {
                JsonHelper.optStringSafe(vendorDetails, StringDecoder.decode("5uvv"))
            } else {
                null
            }
            // A null or empty URL, or a detached fragment with no context, opens nothing.
            if (!url.isNullOrEmpty()) {
                val uri = Uri.parse(url)
                context?.let { intent.launchUrl(it, uri) }
            }
        }
    }

    /**
     * Builds a new filter sheet every time the active selection map emits and stores it in
     * vendorDetailsSheet. selectedFilters and initialFilters receive the same map instance, and
     * filterMode captures the filter type at build time.
     */
    private fun createFilterSheet(selection: MutableMap<String, String>) {
        val config = otSettings
        val filterType = LiveDataUtils.requireValue(viewModel.filterType)
        val sheet = PurposeFilterSheet()
        val bundle = Bundle()
        bundle.putString(StringDecoder.decode("5uvF"), StringDecoder.decode("5uvM"))
        sheet.arguments = bundle
        sheet.selectedFilters = selection
        sheet.initialFilters = selection
        sheet.typefaceProvider = config
        sheet.filterMode = filterType
        viewModel.consentManager?.let { sheet.preferenceCenter = it }
        // The sheet's result is copied into a new mutable map before it reaches onFilterApplied.
        sheet.callback = PurposeFilterSheet.FilterCallback { map -> onFilterApplied(map.toMutableMap()) }
        vendorDetailsSheet = sheet
    }

    /**
     * Writes the selection into the map of the active filter: purposeMap for the default filter,
     * legIntPurposeMap otherwise. That write re-triggers the observer, which rebuilds the filter
     * sheet. The list is then refreshed, and the icon gets the selected tint only when the
     * selection is non-empty.
     */
    private fun onFilterApplied(selection: MutableMap<String, String>) {
        val value = viewModel
        (if (value.isFilterDefault()) value.purposeMap else value.legIntPurposeMap).value = selection
        value.refreshFilteredList()
        handleConsentTint(
            selection.isNotEmpty(),
            LiveDataUtils.requireValue(viewModel.screenState)
        )
    }

    private fun setupListeners(details: ItemDetails) {
        val content = binding.content
        with(content) {
            // Fires for every checked change, including programmatic ones, and only retints the
            // track: artist when checked and album when unchecked.
            allConsentToggle.setOnCheckedChangeListener { _, isChecked ->
                Logger2.log(
                    StringDecoder.decode("5uC2"),
                    3,
                    StringDecoder.decode("5uCe") + isChecked
                )
                val toggleSection = binding.content
                val trackColor = if (isChecked) details.artist else details.album
                ConsentUiHelper.tintSwitch(
                    requireContext(),
                    toggleSection.allConsentToggle,
                    details.year,
                    trackColor
                )
            }
            // Back sends event 13, dismisses and reports option 3. It then empties purposeMap in
            // place, which does not notify observers.
            backButton.setOnClickListener {
                ConsentUiHelper.notifyResultListener(ConsentEvent(13), dispatcher)
                dismiss()
                dismissListener?.onOption(3)
                LiveDataUtils.requireValue(viewModel.purposeMap).clear()
            }
            // Confirm saves consent with the decoded interaction type and sends event 14, then
            // event 17 carrying that type as sdkId. After that it dismisses, reports option 1 and
            // empties purposeMap in place.
            confirmButton.setOnClickListener {
                val interactionType = StringDecoder.decode("5uCV")
                viewModel.consentManager?.saveConsent(interactionType)
                ConsentUiHelper.notifyResultListener(ConsentEvent(14), dispatcher)
                val event = ConsentEvent(17)
                event.sdkId = interactionType
                ConsentUiHelper.notifyResultListener(event, dispatcher)
                dismiss()
                dismissListener?.onOption(1)
                LiveDataUtils.requireValue(viewModel.purposeMap).clear()
            }
            // The click listener runs after the switch has toggled, so isChecked is already the
            // new state. It is applied to every item of the current filterType, and the list is
            // refreshed.
            allConsentToggle.setOnClickListener {
                val checked = content.allConsentToggle.isChecked
                val value = viewModel
                value.consentManager?.updateAllVendorsConsentLocal(
                    LiveDataUtils.requireValue(value.filterType),
                    checked
                )
                value.refreshFilteredList()
            }
            filterButton.setOnClickListener {
                // Shows the filter sheet only when it is not already added, and first syncs
                // filterMode with the current tab.
                if (!vendorDetailsSheet.isAdded) {
                    vendorDetailsSheet.filterMode = LiveDataUtils.requireValue(viewModel.filterType)
                    vendorDetailsSheet.show(
                        requireActivity().supportFragmentManager.beginTransaction().remove(vendorDetailsSheet),
                        StringDecoder.decode("5uCI")
                    )
                }
            }
            vendorsTabButton.setOnClickListener { bindVendors(details) }
            purposesTabButton.setOnClickListener { bindPurposes(details) }
            legitimateTabButton.setOnClickListener { bindAllowAll(details) }
        }
    }

    /**
     * btn1 is styled as the selected tab; btn2 and btn3 are styled as unselected. Text colors fall
     * back when their primary source is null or empty.
     */
    private fun styleButtons(
        details: ItemDetails,
        btn1: AppCompatButton,
        btn2: AppCompatButton,
        btn3: AppCompatButton
    ) {
        val content = binding.content
        val selectedBackgroundColor =
            details.cover.id
        val data = LiveDataUtils.requireValue(viewModel.screenState)
        val selectedTextColor =
            data.cover.getCode()?.takeIf { it.isNotEmpty() } ?: data.note

        val unselectedData = LiveDataUtils.requireValue(viewModel.screenState)
        val unselectedTextColor =
            unselectedData.stats.cache.name?.takeIf { it.isNotEmpty() }
                ?: unselectedData.format

        // Selected tab
        ButtonStyler.applyTextColor(
            btn1,
            selectedTextColor
        )
        btn1.apply {
            // The selected background is set only for a non-empty color, so a missing color leaves
            // the previous background in place.
            if (!selectedBackgroundColor.isNullOrEmpty()) {
                setBackgroundColor(
                    Color.parseColor(selectedBackgroundColor)
                )
            }
        }

        // Other tabs
        ButtonStyler.applyTextColor(
            btn2,
            unselectedTextColor
        )
        btn2.apply {
            // Color value 0 is fully transparent, so unselected tabs show the card behind them,
            // and that card is made transparent as well.
            setBackgroundColor(0)
        }

        ButtonStyler.applyTextColor(
            btn3,
            unselectedTextColor
        )
        btn3.apply {
            setBackgroundColor(0)
        }

        content.tabLayout.setCardBackgroundColor(0)
    }

    /**
     * Tints the filter icon with details.url when there is a selection and with details.label
     * otherwise. A null color leaves the current tint unchanged.
     */
    private fun handleConsentTint(hasSelection: Boolean, details: ItemDetails) {
        val content = binding.content
        val color = if (hasSelection) {
            details.url
        } else {
            details.label
        }
        if (color != null) {
            content.filterButton.drawable.setTint(Color.parseColor(color))
        }
    }

    /**
     * Returns false when loadPreferenceData fails for this mode, and onViewCreated then dismisses
     * the sheet. The ConsentManager is created once and kept in otSdk, so later calls reuse it.
     */
    private fun onOption(mode: Int): Boolean {
        with(viewModel) {
            if (otSdk == null) {
                otSdk =
                    ConsentManager(
                        context!!
                    )
            }
            val sdk = otSdk!!
            consentManager = sdk
            preferenceView = sdk.getOtVendorUtils()

            if (!loadPreferenceData(mode)) return false

            // Each selection map observer reacts only while its filter is active, so at most one
            // of the two rebuilds the filter sheet for a given filterType.
            purposeMap.observe(
                viewLifecycleOwner
            ) { if (isFilterDefault()) createFilterSheet(it) }
            legIntPurposeMap.observe(
                viewLifecycleOwner
            ) { if (!isFilterDefault()) createFilterSheet(it) }
            // Observers are tied to viewLifecycleOwner, so they are removed with the view; each
            // screenState value rebuilds the screen through applyContent.
            screenState.observe(
                viewLifecycleOwner
            ) { applyContent(it) }
            vendorItems.observe(
                viewLifecycleOwner
            ) { vendorsAdapter.submitList(it) }
            purposeItems.observe(
                viewLifecycleOwner
            ) { purposesAdapter.submitList(it) }
            legIntItems.observe(
                viewLifecycleOwner
            ) { legitimateAdapter.submitList(it) }
            // A null value counts as unchecked.
            selectAllChecked.observe(
                viewLifecycleOwner
            ) { binding.content.allConsentToggle.isChecked = it == true }
            return true
        }
    }

    /**
     * Configures the search field and its listeners; every query change writes filterLabel and
     * refreshes the list.
     */
    private fun setupSearchView(details: ItemDetails) {
        val searchView = binding.content.searchView
        searchView.apply {
            // Keeps the field expanded without the search icon collapsing it, and drops focus so
            // the keyboard does not open on show.
            setIconifiedByDefault(false)
            onActionViewExpanded()
            clearFocus()

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    viewModel.filterLabel = query
                    viewModel.refreshFilteredList()
                    return false
                }

                // An empty query resets filterLabel to a decoded constant instead of the empty
                // text. Returning false leaves SearchView's own handling in place.
                override fun onQueryTextChange(newText: String): Boolean {
                    if (newText.isEmpty()) {
                        viewModel.filterLabel = StringDecoder.decode("5uxK")
                        viewModel.refreshFilteredList()
                    } else {
                        viewModel.filterLabel = newText
                        viewModel.refreshFilteredList()
                    }
                    return false
                }
            })

            // Returning false lets SearchView run its default close behavior after the filter is
            // reset.
            setOnCloseListener {
                viewModel.filterLabel = StringDecoder.decode("5uCs")
                viewModel.refreshFilteredList()
                false
            }
        }

        val searchBar = binding.content.searchView
        val property = details.source

        val placeholder = property.queryHint
        // The hint is replaced only when it is non-empty, so a blank value keeps the default hint.
        if (placeholder.length > 0) {
            searchBar.queryHint = property.queryHint
        }

        if (!property.text.isNullOrEmpty()) {
            // The inner text field is found by its AppCompat id; requireViewById throws when no
            // view has that id.
            searchBar.requireViewById<EditText>(
                androidx.appcompat.R.id.search_src_text
            ).setTextColor(
                Color.parseColor(property.text)
            )
        }

        if (!property.primary.isNullOrEmpty()) {
            searchBar.requireViewById<EditText>(
                androidx.appcompat.R.id.search_src_text
            ).setHintTextColor(
                Color.parseColor(property.primary)
            )
        }

        val searchText = searchBar.requireViewById<View>(androidx.appcompat.R.id.search_src_text) as TextView
        // In right-to-left locales the query text is aligned to the view start.
        if (RtlHelper.isRtl(searchText.context)) {
            searchText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }

        val queryText = searchBar.requireViewById<View>(androidx.appcompat.R.id.search_src_text) as TextView
        TextViewStyler.applyTypeface(
            queryText,
            property.node.profile.targeting,
            otSettings
        )

        if (!property.accent.isNullOrEmpty()) {
            searchBar.requireViewById<ImageView>(
                androidx.appcompat.R.id.search_mag_icon
            ).setColorFilter(
                Color.parseColor(property.accent),
                PorterDuff.Mode.SRC_IN
            )
        }

        if (!property.highlight.isNullOrEmpty()) {
            searchBar.requireViewById<ImageView>(
                androidx.appcompat.R.id.search_close_btn
            ).setColorFilter(
                Color.parseColor(property.highlight),
                PorterDuff.Mode.SRC_IN
            )
        }

        // The edit frame's background is replaced with a GradientDrawable. Its stroke width comes
        // from secondary as an Int, its fill from background, and its corner radius from tertiary
        // as a Float.
        searchBar.requireViewById<View>(
            androidx.appcompat.R.id.search_edit_frame
        ).apply {
            setBackgroundResource(R.drawable.ot_search_border)

            val borderWidth = property.secondary
            val borderColor = property.border
            val backgroundColor = property.background
            val cornerRadius = property.tertiary

            val drawable = GradientDrawable()
            drawable.setStroke(
                borderWidth!!.toInt(),
                Color.parseColor(borderColor)
            )
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(
                Color.parseColor(backgroundColor)
            )
            drawable.cornerRadius = cornerRadius!!.toFloat()
            background = drawable

            if (RtlHelper.isRtl(context)) {
                layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
        }
    }

    /**
     * Activates the legitimate tab. The filter button and search stay visible, and the all-consent
     * row follows details.favorite. The filter icon tint reflects legIntPurposeMap.
     */
    private fun bindAllowAll(details: ItemDetails) {
        val content = binding.content
        viewModel.filterType.value = StringDecoder.decode("5uvQ")

        viewModel.refreshFilteredList()

        content.filterButton.isVisible = true
        content.searchView.isVisible = true

        content.vendorsRecyclerView.adapter = legitimateAdapter

        val showAllToggle = details.favorite
        content.allConsentToggle.isVisible = showAllToggle
        content.allConsentLabel.isVisible = showAllToggle
        content.divider.isVisible = showAllToggle

        styleButtons(
            details,
            content.legitimateTabButton,
            content.vendorsTabButton,
            content.purposesTabButton
        )

        handleConsentTint(
            LiveDataUtils.requireValue(viewModel.legIntPurposeMap).isNotEmpty(),
            details
        )
    }

    /**
     * Activates the purposes tab: the filter button is hidden and the all-consent row is always
     * shown. The icon tint is not changed here.
     */
    private fun bindPurposes(details: ItemDetails) {
        val content = binding.content
        viewModel.filterType.value = StringDecoder.decode("5uvo")

        viewModel.refreshFilteredList()

        content.filterButton.isVisible = false
        content.searchView.isVisible = true

        content.allConsentToggle.isVisible = true
        content.allConsentLabel.isVisible = true
        content.divider.isVisible = true

        content.vendorsRecyclerView.adapter = purposesAdapter

        styleButtons(
            details,
            content.purposesTabButton,
            content.vendorsTabButton,
            content.legitimateTabButton
        )
    }

    /**
     * Activates the vendors tab with the filter button shown; the icon tint reflects purposeMap.
     */
    private fun bindVendors(details: ItemDetails) {
        val content = binding.content
        viewModel.filterType.value = StringDecoder.decode("5uvc")

        viewModel.refreshFilteredList()

        content.filterButton.isVisible = true
        content.searchView.isVisible = true

        content.allConsentToggle.isVisible = true
        content.allConsentLabel.isVisible = true
        content.divider.isVisible = true

        content.vendorsRecyclerView.adapter = vendorsAdapter

        styleButtons(
            details,
            content.vendorsTabButton,
            content.legitimateTabButton,
            content.purposesTabButton
        )

        handleConsentTint(
            LiveDataUtils.requireValue(viewModel.purposeMap).isNotEmpty(),
            details
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is kept across configuration changes, so fields set by newInstance survive
        // them.
        retainInstance = true
        val value = viewModel
        arguments?.let { bundle ->
            val filterKey = StringDecoder.decode("5uvI")
            // filterType comes from a boolean argument: present and true selects one value, and
            // anything else selects the other.
            value.filterType.value =
                if (bundle.containsKey(filterKey) && bundle.getBoolean(filterKey)) StringDecoder.decode("5uvj")
                else StringDecoder.decode("5uvz")

            // The selection arrives as a map rendered to text
            val purposeMapItem = bundle.getString(StringDecoder.decode("5uv7"))
            val currentSelection =
                (if (value.isFilterDefault()) value.purposeMap else value.legIntPurposeMap).value
            // Parsing runs only when the active selection map is null or empty, so a selection
            // already held by the view model is not overwritten.
            if (currentSelection.isNullOrEmpty()) {
                val parsed: MutableMap<String, String>? =
                    if (!purposeMapItem.isNullOrEmpty() &&
                        !ObjectEquality.areEqual(purposeMapItem, StringDecoder.decode("5uvi"))
                    ) {
                        // The text is treated as one wrapper character at each end around entries.
                        // Both end characters are dropped, the rest is split into entries, and
                        // each entry is split into key and value, which are trimmed of spaces and
                        // control characters. A repeated key keeps its last value.
                        val entries = purposeMapItem.substring(1, purposeMapItem.length - 1)
                            .split(StringDecoder.decode("5uvs")).toTypedArray()
                        val result = LinkedHashMap<String, String>()
                        for (entry in entries) {
                            val pair = entry.split(StringDecoder.decode("5uvl")).toTypedArray()
                            result[pair[0].trim { it <= ' ' }] = pair[1].trim { it <= ' ' }
                        }
                        result
                    } else {
                        null
                    }
                (if (value.isFilterDefault()) value.purposeMap else value.legIntPurposeMap).value =
                    parsed ?: LinkedHashMap()
                value.refreshFilteredList()
            }
        }

        DialogUtils.setupFragment(
            this,
            activity,
            StringDecoder.decode("5uv6")
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(
            savedInstanceState
        ).also { dialog ->
            dialog.setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                // On show the sheet is expanded, and outside taps and back-cancel are disabled;
                // only the key listener and the buttons close it.
                ConsentUiHelper.expandBottomSheet(requireActivity(), bottomSheetDialog)
                bottomSheetDialog.setCancelable(false)
                bottomSheetDialog.setCanceledOnTouchOutside(false)
                viewModel.screenState.value?.quality?.let {
                    bottomSheetDialog.setTitle(it.value)
                }
                // Acting only on ACTION_UP handles each back press once; it mirrors the back
                // button and returns true to consume the key.
                bottomSheetDialog.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        ConsentUiHelper.notifyResultListener(ConsentEvent(13), dispatcher)
                        dismiss()
                        dismissListener?.onOption(3)
                        LiveDataUtils.requireValue(viewModel.purposeMap).clear()
                        true
                    } else {
                        false
                    }
                }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val layoutId = R
            .layout
            .fragment_ot_vendors_list
        // Inflates fragment_ot_vendors_list through ConsentUiHelper.inflateThemedLayout with this
        // fragment's context.
        return ConsentUiHelper.inflateThemedLayout(context, inflater, container, layoutId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the select-all listener on preferenceView when the view is destroyed.
        viewModel.preferenceView?.setSelectAllButtonListener(null as PreferenceView.SelectAllListener?)
    }

    override fun onDestroy() {
        super.onDestroy()
        dispatcher = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When onOption fails, the sheet is dismissed before any child sheet is built.
        if (!onOption(ConsentUiHelper.resolveThemeMode(requireContext(), otSettings))) {
            dismiss()
        } else {
            DialogUtils.setupView(
                StringDecoder.decode("5uFR"),
                context, view
            )
            val typeKey = StringDecoder.decode("5uFf")
            val vendorsConfig = otSettings
            // Both detail sheets share one argument key and differ only in its value; they take
            // the current otSettings as configuration.
            vendorsListSheet =
                CookieGroup().apply {
                    arguments = Bundle().apply {
                        putString(
                            typeKey,
                            StringDecoder.decode("5uFG")
                        )
                    }
                    configuration = vendorsConfig
                }

            val purposesConfig = otSettings
            purposesSheet =
                CookieGroup().apply {
                    arguments = Bundle().apply {
                        putString(
                            typeKey,
                            StringDecoder.decode("5uFv")
                        )
                    }
                    configuration = purposesConfig
                }

            onShowHandler()
        }
    }

    // Applies the stored search query once the view is laid out
    private fun onShowHandler() {
        // setQuery with submit true runs onQueryTextSubmit, so filterLabel is stored again and the
        // list is refreshed.
        Handler(Looper.getMainLooper()).post {
            binding.content.searchView.setQuery(viewModel.filterLabel, true)
        }
    }

    companion object {
        /**
         * Builds the sheet with its argument, dispatcher and configuration. dispatcher and
         * otSettings are plain fields rather than arguments, so they exist only on instances
         * created here.
         */
        fun newInstance(
            eventDispatcher: EventDispatcher?,
            configuration: PcLogoProvider?
        ) = VendorListDialogFragment().apply {
            arguments = bundleOf(
                StringDecoder.decode("5u5I") to StringDecoder.decode("5u5k")
            )
            this.dispatcher = eventDispatcher
            otSettings = configuration
        }
    }
}
