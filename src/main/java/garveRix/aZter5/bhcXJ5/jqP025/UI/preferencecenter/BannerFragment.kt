/*
 * Shows a consent banner in a bottom sheet and records the user's choice. onViewCreated calls
 * loadBannerData, which reads banner JSON from the view model's repository, merges stored settings
 * with parsed defaults into a Record, wraps that and many JSON fields in an ItemRecord, and stores
 * it in detailState. It then observes viewModel.detail; each emitted ItemRecord goes to
 * renderDetail, which lays out titles, texts, logo and close controls, binds click listeners and
 * ends in renderBanner for the three main buttons. Clicks save a consent id, send ConsentEvents to
 * dispatcher and dismiss, or open one of two child dialogs built in onViewCreated. dispatcher,
 * config and bannerConfig are plain fields the caller sets, and config must be set before
 * viewModel is first read.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.net.URL
import java.util.regex.Pattern

import runtime.strings.StringDecoder

import org.json.JSONObject

import privacy.consent.sdk.core.R
import com.quanenix.consent.sdk.UI.OptionListener
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.AccessibilityActionDelegate
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.ButtonStyler
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.ImageLoader
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.JsonHelper
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.TextViewStyler
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.viewBinding
import app.sdk.core.common.UI.model.AdConfigParser
import app.sdk.core.common.UI.model.AdInfo
import app.sdk.core.common.UI.model.AdSlot
import app.sdk.core.common.UI.model.Config
import app.sdk.core.common.UI.model.Merger
import app.sdk.core.common.UI.model.Record
import app.sdk.core.common.UI.model.SettingsStore
import app.sdk.core.common.UI.model.Tag2
import app.sdk.consent.core.UI.model.ItemRecord
import privacy.consent.sdk.core.UI.util.DialogUtils
import app.privacy.consent.sdk.UI.viewmodel.DetailViewModel
import com.valvatec.consent.sdk.api.ConsentManager
import privacy.cmp.sdk.core.api.model.BannerError
import garveRix.aZter5.bhcXJ5.jqP025.links.HtmlLoader
import garveRix.aZter5.bhcXJ5.jqP025.links.LinkTarget
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentLogHelper
import privacy.consent.sdk.core.common.consent.DisplayUtils
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger
import privacy.cmp.sdk.core.internal.events.ConsentEvent
import privacy.cmp.sdk.core.internal.events.EventDispatcher
import app.privacy.sdk.core.internal.logging.Logger2
import com.app.privacy.sdk.internal.storage.DualSharedPreferences
import com.app.privacy.sdk.internal.storage.SharedStore
import privacy.consent.sdk.core.databinding.FragmentOtBannerBinding

/**
 * Bottom-sheet consent banner that also acts as the OptionListener of the child dialogs it opens,
 * so they can call onOption on it.
 */
class BannerFragment : BottomSheetDialogFragment(), OptionListener {

    /**
     * Both child dialogs are lateinit. They are first assigned in onViewCreated and replaced by
     * onOption 2 or 3, so any read before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vendorsFragment: ConsentFragment
    private lateinit var detailsFragment: VendorListDialogFragment

    /**
     * Filled by adjustSheetHeight once the design_bottom_sheet view is found. It stays null until
     * then.
     */
    private var behavior: BottomSheetBehavior<View>? = null
    private val binding by viewBinding(FragmentOtBannerBinding::bind)
    /**
     * Set by the show listener in onCreateDialog, or created in onConfigurationChanged when still
     * null. adjustSheetHeight looks for the sheet view inside it.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * viewModels is lazy, so the factory runs on first access and captures whatever config holds
     * then. A null config at that moment is what the view model keeps.
     */
    private val viewModel: DetailViewModel by viewModels {
        DetailViewModel.DetailViewModelFactory(requireActivity().application, config)
    }

    private val helper = ConsentUiHelper()

    companion object {
    }

    /**
     * Receives every ConsentEvent through ConsentUiHelper.notifyResultListener. Child dialogs copy
     * the reference when they are built, so a later reassignment reaches only children built
     * afterwards.
     */
    var dispatcher: EventDispatcher? = null
    /**
     * Used only as the second argument of the view model factory.
     */
    var config: ConsentManager? = null
    /**
     * Supplies the back-button flags, the local banner logo drawable and styling data passed to
     * ButtonStyler and TextViewStyler. When it is null, the back key sends event 18 and nothing
     * else.
     */
    var bannerConfig: PcLogoProvider? = null

    /**
     * Stores consentId only when isBannerVisible is true. The back-button "dismiss UI" path passes
     * false, so the banner closes without a saved consent. Event 2 and then event 17, carrying
     * consentId, are always sent before dismiss(), while dispatcher is still set. onDestroy
     * clears it.
     */
    fun handleConsent(consentId: String, isBannerVisible: Boolean) {

        if (isBannerVisible) {
            viewModel.repository.saveConsent(consentId)
        }
        val consentEvent1 = ConsentEvent(2)
        ConsentUiHelper.notifyResultListener(consentEvent1, dispatcher)

        val consentEvent = ConsentEvent(17)
        consentEvent.sdkId = consentId
        ConsentUiHelper.notifyResultListener(consentEvent, dispatcher)
        dismiss()
    }

    /**
     * Styles and orders the accept, reject and two settings views. header styles accept, footer
     * styles reject, summary styles both settings views, and each slot's priority drives the
     * order. Called from renderDetail, either at its end or from the offline-logo path, so it runs
     * once for each renderDetail call.
     */
    fun renderBanner(itemPrefs: ItemRecord, AppSettings: Record, target: Tag2?) {
        val tag: String = StringDecoder.decode("5uMh")
        val data: AdSlot = AppSettings.header
        val data2: AdSlot = AppSettings.footer
        val data3: AdSlot = AppSettings.summary

        // When all three priorities are 0, the layout keeps its XML order and nothing is removed.
        if (data.priority != 0 || data2.priority != 0 || data3.priority != 0) {
            try {
                Logger2.log(
                    tag,
                    Log.DEBUG,
                    "Reordering buttons as per admin configuration"
                )

                binding.buttonLayout.removeAllViews()

                // Views paired with their priority, the vendor-list link fixed at 0, and re-added
                // in priority order. Views with the same priority keep the order they are listed
                // in, so every view is added back.
                val buttons: MutableList<Pair<Int, View>> = ArrayList()
                buttons += 0 to binding.showVendorsList
                buttons += data.priority to binding.btnAcceptCookies
                buttons += data2.priority to binding.btnRejectCookies
                // String toBoolean is true only for "true" in any case, and a null extra gives
                // false. So extra "TRUE" puts the text-style settings view in the order, while
                // anything else puts the button.
                buttons += data3.priority to if (data3.extra.toBoolean()) {
                    binding.cookiesSetting
                } else {
                    binding.cookiesSettingButton
                }

                // Worked example: header 2, footer 1, summary 3 gives the vendor link (0), reject
                // (1), accept (2), then settings (3). Only the chosen one of the two settings
                // views is added back, so the other stays detached and its visibility set below
                // has no effect.
                for ((_, button) in buttons.sortedBy { it.first }) {
                    binding.buttonLayout.addView(button)
                }
            } catch (e: Exception) {
                // On any exception the layout is rebuilt in a fixed order with all five views,
                // including both settings variants. The visibility rules below show at most one of
                // the two.
                Logger2.log(tag, Log.ERROR, StringDecoder.decode("5uMu") + e)

                binding.buttonLayout.apply {

                    removeAllViews()
                    addView(binding.showVendorsList)
                    addView(binding.btnAcceptCookies)
                    addView(binding.btnRejectCookies)
                    addView(binding.cookiesSettingButton)
                    addView(binding.cookiesSetting)
                }
            }

        }

        // --- Logic for Accept Button (binding.btnAcceptCookies) ---
        binding.btnAcceptCookies.apply {
            text = itemPrefs.label
            // The accept button needs both the visible flag and a non-empty label. With visible
            // true but label "" it is GONE.
            val acceptButtonVisible = itemPrefs.visible && !itemPrefs.label.isNullOrEmpty()
            visibility = if (acceptButtonVisible) View.VISIBLE else View.GONE
            // Each colour follows the takeIf/elvis pattern. A header id of null or "" becomes
            // null, so the general summary colour is used instead. The same happens for text
            // colour with header code and detail.
            val DetailState = viewModel.detailState.value
            ButtonStyler.applyButtonStyle(
                this,
                data,
                DetailState?.policy?.header?.id.takeIf { !it.isNullOrEmpty() }
                    ?: DetailState?.summary,
                DetailState?.policy?.header?.code.takeIf { !it.isNullOrEmpty() }
                    ?: DetailState?.detail,
                data.type,
                bannerConfig,
            )
        }

        // --- Logic for Reject Button (binding.btnRejectCookies) ---
        binding.btnRejectCookies.apply {
            // Unlike accept, the reject button depends only on enabled, so it can show with an
            // empty label.
            visibility = if (itemPrefs.enabled) View.VISIBLE else View.GONE
            text = itemPrefs.value
            val DetailState = viewModel.detailState.value
            ButtonStyler.applyButtonStyle(
                this,
                data2,
                DetailState?.policy?.footer?.id.takeIf { !it.isNullOrEmpty() }
                    ?: DetailState?.summary,
                DetailState?.policy?.footer?.code.takeIf { !it.isNullOrEmpty() }
                    ?: DetailState?.detail,
                data2.type,
                bannerConfig,
            )
        }

        // --- Logic for Preference/Settings Button (binding.cookiesSettingButton) ---
        binding.cookiesSettingButton.apply {
            text = itemPrefs.key
            // With required true, selected picks which variant appears: false shows this button
            // and true shows the text view below. With required false, neither appears.
            val preferenceButtonVisible = itemPrefs.required && !itemPrefs.selected
            visibility = if (preferenceButtonVisible) View.VISIBLE else View.GONE
            val DetailState = viewModel.detailState.value
            ButtonStyler.applyButtonStyle(
                this,
                data3,
                DetailState?.policy?.summary?.id.takeIf { !it.isNullOrEmpty() }
                    ?: DetailState?.hint,
                viewModel.getSubtitle(),
                DetailState?.policy?.summary?.type.takeIf { !it.isNullOrEmpty() } ?: DetailState?.iconUrl,
                bannerConfig
            )
        }
        binding.cookiesSetting.apply {
            text = itemPrefs.key
            val preferenceTextVisible = itemPrefs.required && itemPrefs.selected
            visibility = if (preferenceTextVisible) View.VISIBLE else View.GONE
            // Despite the name, this holds the colour string from getSubtitle and is used as the
            // text colour, the same source the settings button uses.
            val isChecked = viewModel.getSubtitle()
            TextViewStyler.applyTypeface(this, data3.targeting, bannerConfig)
            val textSize = data3.targeting.name
            // targeting.name is parsed as a float and passed to setTextSize, which treats it as
            // sp. A non-numeric value throws NumberFormatException here, outside any catch.
            if (!textSize.isNullOrEmpty()) {
                this.setTextSize(textSize.toFloat())
            }
            if (!isChecked.isNullOrEmpty()) {
                // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for other text. The same holds for every parseColor
                // call in this class.
                this.setTextColor(Color.parseColor(isChecked))
            }
            TextViewStyler.applyUnderline(this, target)

        }

    }

    /**
     * Called with each ItemRecord emitted by viewModel.detail. policy.subtitle equal to
     * subtitleKey selects the top-bar layout (topLayout, topCloseIcon, topTitle). Any other value
     * selects the title layout with bannerTitle and bannerLogo. Many colours are read from
     * viewModel.detailState rather than from state, so both sources matter.
     */
    private fun renderDetail(state: ItemRecord) {
        // Listeners are bound before any early return below, so the offline-logo path still gets
        // working buttons.
        bindClickListeners(state.policy)
        val policy = state.policy
        val subtitleKey = StringDecoder.decode("5uF3")
        if (subtitleKey == policy.subtitle) {
            // In top-bar mode the scroll content is pinned between topLayout and buttonLayout, so
            // it scrolls between them instead of pushing the buttons off screen.
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.addRule(RelativeLayout.BELOW, binding.topLayout.id)
            params.addRule(RelativeLayout.ABOVE, binding.buttonLayout.id)
            binding.scrollContent.layoutParams = params
            // Landscape gets the larger ot_button_layout_padding below the buttons, portrait gets
            // ot_margin_very_small, and both sides get ot_margin_text.
            val bottomPadding = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                resources.getDimensionPixelSize(R.dimen.ot_button_layout_padding)
            } else {
                resources.getDimensionPixelSize(R.dimen.ot_margin_very_small)
            }
            val sidePadding = resources.getDimensionPixelSize(R.dimen.ot_margin_text)
            binding.buttonLayout.setPadding(sidePadding, 0, sidePadding, bottomPadding)
        }

        // This check reads detailState's subtitle, not state's. topLayout and titleLayout use
        // opposite conditions, so exactly one of them is VISIBLE when both values agree.
        binding.topLayout.visibility =
            if (subtitleKey == viewModel.detailState.value?.policy?.subtitle) View.VISIBLE else View.GONE
        val defaultText = StringDecoder.decode("5uF0")

        if (subtitleKey == policy.subtitle) {
            val topCloseIcon = binding.topCloseIcon
            val closeInfo = policy.detail
            val closeColor = viewModel.detailState.value?.policy?.detail?.footer.takeIf { !it.isNullOrEmpty() }
                ?: viewModel.detailState.value?.color
            if (!ConsentPrefsUtil.isBlank(closeColor)) {
                topCloseIcon.setColorFilter(Color.parseColor(closeColor))
            }
            // Only a detail.id of "true" (any case) shows the top close icon.
            topCloseIcon.visibility = if (closeInfo.id.toBoolean()) View.VISIBLE else View.GONE
            topCloseIcon.contentDescription = closeInfo.subtitle

            val topTitle = binding.topTitle
            val titleItems = policy.primaryItems
            // weight holds a View visibility constant written in loadBannerData: 0 is View.VISIBLE
            // and 8 is View.GONE. The comparison with 0 therefore reads "visible".
            topTitle.visibility = if (titleItems.weight == 0) View.VISIBLE else View.GONE
            val titleColor = viewModel.detailState.value?.policy?.primaryItems?.url.takeIf { !it.isNullOrEmpty() }
                ?: viewModel.detailState.value?.color
            TextViewStyler.bindTextStyle(topTitle, titleItems, titleColor, true, bannerConfig)
            TextViewStyler.setHtmlOrText(topTitle, titleItems.value)
        }

        val target = state.target
        binding.titleLayout.visibility =
            if (subtitleKey != viewModel.detailState.value?.policy?.subtitle) View.VISIBLE else View.GONE

        // Background falls back from policy.title to the state's extra value. Nothing is set when
        // both are empty.
        val backgroundColor = viewModel.detailState.value?.policy?.title.takeIf { !it.isNullOrEmpty() }
            ?: viewModel.detailState.value?.extra
        if (!backgroundColor.isNullOrEmpty()) {
            binding.bannerLayout.setBackgroundColor(Color.parseColor(backgroundColor))
        }

        val closeIconColor = viewModel.detailState.value?.policy?.detail?.footer.takeIf { !it.isNullOrEmpty() }
            ?: viewModel.detailState.value?.color
        if (!ConsentPrefsUtil.isBlank(closeIconColor)) {
            binding.closeIcon.drawable.setTint(Color.parseColor(closeIconColor))
        }

        val additionalItems = policy.tertiaryItems
        // The additional description shows only when type equals "true" ignoring case and the
        // value is non-empty. Otherwise it is GONE, though it is still styled further down.
        if (true.toString().equals(additionalItems.type, ignoreCase = true) && !additionalItems.value.isNullOrEmpty()) {
            TextViewStyler.setHtmlOrText(binding.bannerAdditionalDescription, additionalItems.value)
        } else {
            binding.bannerAdditionalDescription.visibility = View.GONE
        }

        val policyLink = binding.policyLink
        // Shown only when meta.summary is "true" ignoring case. The text is the profile value,
        // which loadBannerData fills from JSON when it is empty.
        policyLink.visibility = if (state.policy.meta.summary.toBoolean()) View.VISIBLE else View.GONE
        policyLink.text = policy.meta.profile.value

        val bannerTitle = binding.bannerTitle
        val bannerTitleColor = viewModel.detailState.value?.policy?.primaryItems?.url.takeIf { !it.isNullOrEmpty() }
            ?: viewModel.detailState.value?.color
        TextViewStyler.bindTextStyle(bannerTitle, policy.primaryItems, bannerTitleColor, true, bannerConfig)
        if (subtitleKey == policy.subtitle) {
            bannerTitle.visibility = View.GONE
        } else {
            val titleItems = policy.primaryItems
            val titleText = titleItems.value
            // Assigns the stored constant directly, so 0 shows the title and 8 hides it.
            bannerTitle.visibility = titleItems.weight
            TextViewStyler.setHtmlOrText(bannerTitle, titleText)
        }

        val bannerDescription = binding.bannerDescription
        val descriptionColor = viewModel.detailState.value?.policy?.secondaryItems?.url.takeIf { !it.isNullOrEmpty() }
            ?: viewModel.detailState.value?.color
        TextViewStyler.bindTextStyle(bannerDescription, policy.secondaryItems, descriptionColor, true, bannerConfig)
        // The description needs readOnly, a non-empty footer and a non-empty rule. The text is set
        // even when the view stays hidden.
        bannerDescription.visibility =
            if (state.readOnly && !state.footer.isNullOrEmpty() && state.rule.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        TextViewStyler.setHtmlOrText(bannerDescription, state.rule)

        val additionalColor = viewModel.detailState.value?.policy?.tertiaryItems?.url.takeIf { !it.isNullOrEmpty() }
            ?: viewModel.detailState.value?.color
        TextViewStyler.bindTextStyle(
            binding.bannerAdditionalDescription,
            policy.tertiaryItems,
            additionalColor,
            false,
            bannerConfig
        )

        val infoText = binding.bannerInfoText
        val infoColor = viewModel.detailState.value?.policy?.extraItems?.url.takeIf { !it.isNullOrEmpty() }
            ?: viewModel.detailState.value?.color
        TextViewStyler.bindTextStyle(infoText, policy.extraItems, infoColor, false, bannerConfig)
        infoText.visibility =
            if (state.readOnly && !state.footer.isNullOrEmpty()) View.VISIBLE else View.GONE
        // Works out the info text. A null group gives defaultText. A group matching the pattern
        // (DOTALL, so . also matches line breaks) has one substring replaced and is returned as is
        // when it has neither the prefix nor the suffix marker. Any other text that reaches the
        // end goes through four replacements in turn.
        infoText.text = run {
            val rawValue = viewModel.detailState.value?.group ?: return@run defaultText
            var text: String = rawValue
            if (Pattern.compile(StringDecoder.decode("5uFL"), Pattern.DOTALL)
                    .matcher(viewModel.detailState.value?.group ?: defaultText).matches()
            ) {
                text = viewModel.detailState.value?.group!!
                    .replace(StringDecoder.decode("5uFa"), StringDecoder.decode("5uFg"))
                if (!text.startsWith(StringDecoder.decode("5uFU")) && !text.endsWith(StringDecoder.decode("5uFd"))) {
                    return@run text
                }
            }
            if (viewModel.detailState.value == null) {
                return@run null
            }
            text.replace(StringDecoder.decode("5uFu"), StringDecoder.decode("5uFH"))
                .replace(StringDecoder.decode("5uFc"), StringDecoder.decode("5uFV"))
                .replace(StringDecoder.decode("5uF8"), StringDecoder.decode("5uFO"))
                .replace(StringDecoder.decode("5uFA"), StringDecoder.decode("5uFm"))
        }

        // The vendor-list link uses profile.weight, which loadBannerData sets to VISIBLE or GONE
        // from a JSON flag, a stored preference and whether the profile text is empty.
        val showVendorsList = binding.showVendorsList
        val vendorsProfile = policy.extra.profile
        TextViewStyler.bindLinkText(showVendorsList, policy.extra, target, state, bannerConfig)
        showVendorsList.text = vendorsProfile.value
        showVendorsList.visibility = if (vendorsProfile.weight == 0) View.VISIBLE else View.GONE

        val meta = policy.meta
        TextViewStyler.bindLinkText(policyLink, meta, target, state, bannerConfig)
        // Gives the policy link an accessibility delegate built from meta.label, which
        // loadBannerData reads from the banner JSON.
        ViewCompat.setAccessibilityDelegate(policyLink, AccessibilityActionDelegate(meta.label))

        val closeInfo = policy.detail
        // Close control selection. A detail.id that is not "true" hides the icon. A title of
        // "true" with a non-empty slot label shows either the styled button (slot.fallback "true")
        // or the underlined text. Otherwise the icon shows with its content description.
        if (!closeInfo.id.toBoolean()) {
            binding.closeIcon.visibility = View.GONE
        } else if (closeInfo.title.toBoolean() && !closeInfo.slot.label.isNullOrEmpty()) {
            val closeButton = binding.closeButton
            val slot = closeInfo.slot
            // loadBannerData sets slot.fallback only when the slot has a non-blank id. The two
            // branches test opposite fallback values, so exactly one of closeButton and closeText
            // is shown.
            if (slot.fallback.toBoolean()) {
                closeButton.text = closeInfo.slot.label
                closeButton.visibility = View.VISIBLE
                // Button colour falls back from the slot id to the summary colour. Text colour
                // tries slot code, then detail body, then the state's detail colour.
                val buttonColor = viewModel.detailState.value?.policy?.detail?.slot?.id.takeIf { !it.isNullOrEmpty() }
                    ?: viewModel.detailState.value?.summary
                val buttonTextColor = viewModel.detailState.value?.policy?.detail?.slot?.code.takeIf { !it.isNullOrEmpty() }
                    ?: (viewModel.detailState.value?.policy?.detail?.body.takeIf { !it.isNullOrEmpty() }
                        ?: viewModel.detailState.value?.detail)
                ButtonStyler.applyButtonStyle(closeButton, slot, buttonColor, buttonTextColor, slot.type, bannerConfig)
            }
            val closeText = binding.closeText
            if (!closeInfo.slot.fallback.toBoolean()) {
                closeText.text = closeInfo.slot.label
                val closeTextColor = viewModel.detailState.value?.target?.text.takeIf { !it.isNullOrEmpty() }
                    ?: (viewModel.detailState.value?.policy?.detail?.body.takeIf { !it.isNullOrEmpty() }
                        ?: viewModel.detailState.value?.color)
                if (!closeTextColor.isNullOrEmpty()) {
                    closeText.setTextColor(Color.parseColor(closeTextColor))
                }
                closeText.visibility = View.VISIBLE
                TextViewStyler.applyUnderline(closeText, target)
            }
        } else {
            binding.closeIcon.visibility = View.VISIBLE
            binding.closeIcon.contentDescription = closeInfo.subtitle
        }

        // All three notice views get identical styling, because only one is made visible below.
        val noticeItems = policy.extraItems
        TextViewStyler.bindTextStyle(
            binding.noticeTextPrimary, noticeItems, viewModel.getTitle(), false, bannerConfig
        )
        TextViewStyler.bindTextStyle(
            binding.noticeTextSecondary, noticeItems, viewModel.getTitle(), false, bannerConfig
        )
        TextViewStyler.bindTextStyle(
            binding.noticeTextTertiary, noticeItems, viewModel.getTitle(), false, bannerConfig
        )
        // state.scope picks the notice position. An unknown scope matches no branch, so all three
        // notice views keep their layout visibility.
        val position = state.scope
        val noticeValue = policy.extraItems.value
        if (true.toString().equals(policy.extraItems.type, ignoreCase = true)) {
            if (!policy.extraItems.value.isNullOrEmpty()) {
                val noticeView: TextView? = when (position) {
                    StringDecoder.decode("5uF7") -> binding.noticeTextTertiary
                    StringDecoder.decode("5uFi") -> binding.noticeTextSecondary
                    StringDecoder.decode("5uFB") -> binding.noticeTextPrimary
                    else -> null
                }
                if (noticeView != null) {
                    noticeView.visibility = View.VISIBLE
                    TextViewStyler.setHtmlOrText(noticeView, noticeValue)
                }
            }
        }

        val logo = binding.bannerLogo
        logo.visibility =
            if (subtitleKey != viewModel.detailState.value?.policy?.subtitle) View.VISIBLE else View.GONE
        // Uses the options text as the logo's content description, or defaultText when it is null.
        logo.contentDescription = policy.options.extra ?: defaultText
        if (subtitleKey != policy.subtitle) {
            val options = policy.options
            // With options enabled the logo becomes half the usable width and a ninth of the
            // usable height. A usable window of 1080 by 1800 gives a 540 by 200 box.
            if (options.isEnabled) {
                val windowHeight = ConsentUiHelper.getUsableWindowSize(requireActivity(), true)
                val logoWidth = ConsentUiHelper.getUsableWindowSize(requireActivity(), false) / 2
                val logoHeight = windowHeight / 9
                val topMargin = logo.resources.getDimensionPixelSize(R.dimen.ot_margin_very_small)
                val params = LinearLayout.LayoutParams(logoWidth, logoHeight)
                params.gravity = Gravity.CENTER
                params.setMargins(0, topMargin, 0, 0)
                logo.layoutParams = params
                // Wide layouts replace the centred params with start-aligned ones that add
                // ot_logo_margin at the end.
                if (DisplayUtils.isWideLayout(logo.context)) {
                    val startParams = LinearLayout.LayoutParams(logoWidth, logoHeight)
                    startParams.gravity = Gravity.START
                    startParams.setMargins(
                        0,
                        topMargin,
                        logo.resources.getDimensionPixelSize(R.dimen.ot_logo_margin),
                        0
                    )
                    logo.layoutParams = startParams
                }

                val context = logo.context
                val prefsName = StringDecoder.decode("5uFl")
                // Mode 0 is Context.MODE_PRIVATE. Both handles name the same file, and a boolean
                // flag in it decides whether reads go through DualSharedPreferences, using a key
                // string stored in the same file.
                val sharedPreferences = context.getSharedPreferences(prefsName, 0)
                val flagPreferences = context.getSharedPreferences(prefsName, 0)
                val flagKey = StringDecoder.decode("5uFN")
                val useDualPrefs = BoolPrefsReader.getBooleanPref(false, flagPreferences, flagKey)
                val secretKey = StringDecoder.decode("5uF6")
                val logoPrefs: SharedPreferences = if (useDualPrefs) {
                    DualSharedPreferences(context, sharedPreferences, sharedPreferences.getString(secretKey, defaultText))
                } else {
                    sharedPreferences
                }
                // When this stored flag is set, the logo comes only from bannerConfig's drawable
                // and no network load happens. If bannerConfig has no drawable, the logo keeps its
                // current image.
                if (logoPrefs.getBoolean(StringDecoder.decode("5uFS"), false)) {
                    if (bannerConfig != null && bannerConfig?.bannerLogo != null) {
                        logo.setImageDrawable(bannerConfig!!.bannerLogo)
                    }
                } else {
                    val logoContext = logo.context
                    val logoSharedPreferences = logoContext.getSharedPreferences(prefsName, 0)
                    // Resolves the same file and flag again, giving the same choice of plain or
                    // DualSharedPreferences as above.
                    val networkPrefs: SharedPreferences =
                        if (BoolPrefsReader.getBooleanPref(false, logoContext.getSharedPreferences(prefsName, 0), flagKey)) {
                            DualSharedPreferences(
                                logoContext,
                                logoSharedPreferences,
                                logoSharedPreferences.getString(secretKey, defaultText)
                            )
                        } else {
                            logoSharedPreferences
                        }
                    val checkNetwork = networkPrefs.getBoolean(StringDecoder.decode("5uFP"), false)
                    val logTag = StringDecoder.decode("5uM4")
                    // The connectivity check runs only when a stored flag asks for it. Offline,
                    // the local drawable is used if present, renderBanner runs, and the early
                    // return keeps renderBanner from running a second time at the end.
                    if (checkNetwork) {
                        val activeNetworkInfo = (logo.context
                            .getSystemService(StringDecoder.decode("5uM5")) as ConnectivityManager).activeNetworkInfo
                        val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
                        ConsentLogHelper.logBoolean(StringDecoder.decode("5uMR"), isConnected, StringDecoder.decode("5uMf"), 4)
                        if (!isConnected) {
                            if (bannerConfig != null && bannerConfig?.bannerLogo != null) {
                                Logger2.log(logTag, Log.DEBUG, StringDecoder.decode("5uMG"))
                                logo.setImageDrawable(bannerConfig!!.bannerLogo)
                            }
                            renderBanner(state, state.policy, state.target)
                            return
                        }
                    }
                    // cacheKey stays defaultText when options.value is not a valid URL or the
                    // fetch throws. The exception is only logged and the image load below still
                    // runs.
                    var cacheKey = defaultText
                    try {
                        val url = URL(options.value)
                        cacheKey = HtmlLoader.fetch(LinkTarget.IntentUrl(url))
                    } catch (e: Exception) {
                        ExceptionLogger.logException(e, StringBuilder(StringDecoder.decode("5uMC")), logTag, 6)
                    }
                    // Loads the logo from options.value, with R.drawable.ic_ot passed as the
                    // drawable resource and cacheKey passed with the URL.
                    ImageLoader.loadImage(
                        R.drawable.ic_ot,
                        10000,
                        logo,
                        cacheKey,
                        options.value,
                        StringDecoder.decode("5uMv")
                    )
                }
            } else {
                // With options disabled the logo is hidden and its height reset to WRAP_CONTENT,
                // so the earlier sizing does not stick.
                logo.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                logo.visibility = View.GONE
            }
        }
        renderBanner(state, state.policy, state.target)
    }

    /**
     * Adds behaviour when the dialog is shown: optional height adjustment, a non-cancelable sheet,
     * an optional title and a custom back-key handler.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val onCreateDialog = super.onCreateDialog(savedInstanceState)

        onCreateDialog.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog

            // The height is adjusted only when DialogUtils.isAllowed returns true for this key.
            // Otherwise the sheet keeps its default size until a configuration change.
            if (DialogUtils.isAllowed(context, StringDecoder.decode("5uF2"))) {
                adjustSheetHeight(resources.configuration.orientation)
            }

            bottomSheetDialog?.let {
                val bottomSheet =
                    it.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            }

            // A non-cancelable dialog does not close on back by itself. Any closing on back comes
            // from the key listener below.
            bottomSheetDialog?.setCancelable(false)

            if (DialogUtils.isAvailable(requireContext())) {
                // The title comes from policy.separator of viewModel.detail, which loadBannerData
                // always takes from the parsed defaults when stored settings exist.
                bottomSheetDialog?.setTitle(viewModel.detail.value?.policy?.separator)
            }

            // Acts only on BACK with ACTION_UP, so one press is handled once. With bannerConfig
            // set and back allowed: DisMissUI closes without saving, CloseBanner saves and closes,
            // and neither flag returns false with no event. With bannerConfig null or back
            // disabled, event 18 is sent and the dialog stays open.
            bottomSheetDialog?.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {

                    bannerConfig?.let { config ->
                        if (!config.isBannerBackButtonDisabled) {

                            when {

                                config.isBannerBackButtonDisMissUI -> {
                                    // Closes the banner without saving a consent
                                    handleConsent(StringDecoder.decode("5uMZ"), false)
                                    return@setOnKeyListener true
                                }

                                config.isBannerBackButtonCloseBanner -> {
                                    handleConsent(StringDecoder.decode("5uMy"), true)
                                    return@setOnKeyListener true
                                }

                                else -> return@setOnKeyListener false
                            }

                        }
                    }
                    // Reached only when bannerConfig is null or isBannerBackButtonDisabled is
                    // true. The event carries the same id the dismiss-UI path uses.
                    val consentEvent = ConsentEvent(18)
                    consentEvent.sdkId = StringDecoder.decode("5uMZ")
                    ConsentUiHelper.notifyResultListener(consentEvent, dispatcher)
                }
                return@setOnKeyListener false
            }
        }
        return onCreateDialog
    }

    /**
     * Options 2 and 3 replace the cached child fragments with new instances, wired to the current
     * dispatcher, banner config and repository. The next open then uses a fresh fragment. Option 1
     * just closes the banner.
     */
    override fun onOption(option: Int) {
        when (option) {
            1 -> {
                dismiss()
            }

            2 -> {
                vendorsFragment = ConsentFragment().apply {
                    // Configured with the same four fields as the instance built in onViewCreated,
                    // so the replacement points at the current dispatcher, logo provider and
                    // repository.
                    arguments = Bundle().apply { putString(StringDecoder.decode("5uMg"), StringDecoder.decode("5uMU")) }
                    dispatcher = this@BannerFragment.dispatcher
                    logoProvider = this@BannerFragment.bannerConfig
                    listener = this@BannerFragment
                    manager = this@BannerFragment.viewModel.repository
                }
            }

            3 -> {
                detailsFragment = VendorListDialogFragment.newInstance(dispatcher, bannerConfig).apply {
                    otSdk = this@BannerFragment.viewModel.repository
                    dismissListener = this@BannerFragment
                }
            }
        }
    }

    /**
     * Accept and reject follow the same shape as handleConsent with saving: save the id, send the
     * button's own event (3 or 4), send event 17 with the same id, then dismiss. The events go out
     * before dismiss, while dispatcher is still set.
     */
    fun bindClickListeners(AppSettings: Record) {

        binding.btnAcceptCookies.setOnClickListener {
            viewModel.repository.saveConsent(StringDecoder.decode("5uMr"))

            val consentEvent1 = ConsentEvent(3)
            ConsentUiHelper.notifyResultListener(consentEvent1, dispatcher)

            val consentEvent = ConsentEvent(17)
            consentEvent.sdkId = StringDecoder.decode("5uMr")
            ConsentUiHelper.notifyResultListener(consentEvent, dispatcher)
            dismiss()
        }

        // Both settings variants open the same vendors dialog, since only one of them is visible
        // at a time.
        binding.cookiesSetting.setOnClickListener {
           showVendorsFragment()
        }

        binding.cookiesSettingButton.setOnClickListener {
            showVendorsFragment()
        }

        binding.showVendorsList.setOnClickListener {
            // The isAdded check keeps a second tap from showing the dialog twice. The transaction
            // first removes any existing instance, then show adds it under the tag and commits.
            // Event 12 goes out only when the dialog is actually shown.
            if (!detailsFragment.isAdded && activity != null) {
                // Sets the boolean argument to false on every open, replacing any arguments the
                // instance had before.
                detailsFragment.arguments = bundleOf(StringDecoder.decode("5uMK") to false)
                detailsFragment.show(
                    requireActivity().supportFragmentManager.beginTransaction().remove(detailsFragment),
                    StringDecoder.decode("5uMo")
                )

                val consentEvent = ConsentEvent(12)
                ConsentUiHelper.notifyResultListener(consentEvent, dispatcher)
            }
        }

        binding.btnRejectCookies.setOnClickListener {
            viewModel.repository.saveConsent(StringDecoder.decode("5uML"))
            val consentEvent1 = ConsentEvent(4)
            ConsentUiHelper.notifyResultListener(consentEvent1, dispatcher)

            val consentEvent = ConsentEvent(17)
            consentEvent.sdkId = StringDecoder.decode("5uML")
            ConsentUiHelper.notifyResultListener(consentEvent, dispatcher)
            dismiss()
        }

        binding.policyLink.setOnClickListener {
            // Opens meta.title, which loadBannerData fills from the banner JSON when the merged
            // settings left it empty.
            ConsentPrefsUtil.openUrlInTab(requireContext(), AppSettings.meta.title)
        }

        // Each close control passes its own id and saves it, so the stored value and event 17 show
        // which control closed the banner.
        binding.topCloseIcon.setOnClickListener {
            handleConsent(StringDecoder.decode("5uFQ"), true)
        }

        binding.closeIcon.setOnClickListener {
            handleConsent(StringDecoder.decode("5uM2"), true)
        }

        binding.closeText.setOnClickListener {
            handleConsent(StringDecoder.decode("5uMQ"), true)
        }
        binding.closeButton.setOnClickListener {
            handleConsent(StringDecoder.decode("5uM3"), true)
        }

    }

    /**
     * Builds the banner state. It gates on DialogUtils.isAllowed, reads bannerData, builds a
     * Config from four optional JSON strings and a stored user id, parses or merges the settings
     * Record, fills gaps from the JSON, and stores an ItemRecord in detailState. If the gate is
     * false, nothing is loaded and no observer is registered.
     */
    fun loadBannerData() {
        val otDetailUiState = viewModel
        var jsonData: JSONObject?
        val context = context
        val string = StringDecoder.decode("5uMw")

        val isAllowed = DialogUtils.isAllowed(context, string)
        if (isAllowed) {
            val dialogType = StringDecoder.decode("5uMJ")

            DialogUtils.applyDialogView(dialogType, context, view)

            val bannerFill = ConsentUiHelper.resolveThemeMode(requireContext(), bannerConfig)
            jsonData = otDetailUiState.repository.bannerData
            // Without banner data the fragment dismisses. The observer at the end of the gated
            // block is still registered.
            if (jsonData == null) {
                dismiss()
            } else {
                ConsentUiHelper.validateRequiredKeys(jsonData, true)

                val sharedPreferences = otDetailUiState.preferences
                val sdkId = StringDecoder.decode("5uMb")
                val defaultValue = StringDecoder.decode("5uMk")
                // The stored user id falls back to defaultValue both when the key is missing and
                // when getString returns null. Only a non-blank value replaces config.user.
                val string2 = sharedPreferences.getString(sdkId, defaultValue) ?: defaultValue
                val config = Config()
                val host = StringDecoder.decode("5uMI")
                val path = StringDecoder.decode("5uMj")
                val query = StringDecoder.decode("5uMz")
                val fragment = StringDecoder.decode("5uMT")
                // Each Config field is copied only when its key is present, so absent keys keep
                // Config's own defaults.
                if (jsonData.has(host)) {
                    config.host = jsonData.getString(host)
                }
                if (jsonData.has(path)) {
                    config.path = jsonData.getString(path)
                }
                if (jsonData.has(query)) {
                    config.query = jsonData.getString(query)
                }
                if (jsonData.has(fragment)) {
                    config.fragment = jsonData.getString(fragment)
                }
                if (!ConsentPrefsUtil.isBlank(string2)) {
                    config.user = string2
                }
                val application = otDetailUiState.getApplication<Application>()
                val settingsStore = SettingsStore(application)
                val adConfigParser = AdConfigParser(application, bannerFill)
                val jsonObject = settingsStore.settings
                var appSettings: Record? = null
                // Stored settings give a Record only when the settings object holds the expected
                // nested key. Otherwise appSettings stays null and the parsed defaults are used as
                // they are.
                if (jsonObject != null) {
                    val settingsKey = StringDecoder.decode("5uMi")
                    val optJSONObject = if (jsonObject.has(settingsKey)) jsonObject.getJSONObject(settingsKey) else null

                    if (optJSONObject != null) {
                        val settings = Record()

                        val title = StringDecoder.decode("5uMB")
                        if (optJSONObject.has(title)) {
                            settings.title = optJSONObject.getString(title)
                        }

                        val primary = StringDecoder.decode("5uMs")
                        if (optJSONObject.has(primary)) {
                            val primaryInfo = optJSONObject.getJSONObject(primary)

                            val secondary = StringDecoder.decode("5uMl")
                            if (primaryInfo.has(secondary)) {
                                val obToParse = primaryInfo.getJSONObject(secondary)
                                settings.primaryItems = SettingsStore.parseBlock(obToParse)
                                settings.secondaryItems = SettingsStore.parseBlock(obToParse)
                            }

                            val tertiary = StringDecoder.decode("5uMN")
                            if (primaryInfo.has(tertiary)) {
                                val obToParse = primaryInfo.getJSONObject(tertiary)
                                settings.tertiaryItems = SettingsStore.parseBlock(obToParse)
                                settings.quaternaryItems = SettingsStore.parseBlock(obToParse)
                                settings.extraItems = SettingsStore.parseBlock(obToParse)
                            }
                        }

                        val detail = StringDecoder.decode("5uM6")
                        if (optJSONObject.has(detail)) {
                            val detailInfo = optJSONObject.getJSONObject(detail)

                            val footer = StringDecoder.decode("5uMS")
                            if (detailInfo.has(footer)) {
                                val string = detailInfo.getString(footer)
                                val as1 = AdInfo()
                                as1.footer = string
                                settings.detail = as1
                            }

                            val slot = StringDecoder.decode("5uMP")
                            // The slot is attached to detail only when its parsed id is non-blank.
                            // fallback is then set, which renderDetail reads to choose between the
                            // close button and the close text.
                            if (detailInfo.has(slot)) {
                                val ad1 = detailInfo.getJSONObject(slot)
                                val detail = settings.detail
                                val base = SettingsStore.parseBase(ad1)
                                if (!ConsentPrefsUtil.isBlank(base.id)) {
                                    base.fallback = StringDecoder.decode("5up4")
                                    detail.slot = base
                                    settings.detail = detail
                                }
                            }

                            val header = StringDecoder.decode("5up5")

                            if (detailInfo.has(header)) {
                                val slot = detailInfo.getJSONObject(header)
                                val parseBase = SettingsStore.parseBase(slot)
                                settings.header = parseBase
                            }


                            val footerVal = StringDecoder.decode("5upR")
                            if (detailInfo.has(footerVal)) {
                                val footerEl = detailInfo.getJSONObject(footerVal)
                                settings.footer = SettingsStore.parseBase(footerEl)
                            }

                            // Summary slot parsing. renderBanner uses it for both settings views
                            // and their priority.
                            val parseBase = StringDecoder.decode("5upf")
                            if (detailInfo.has(parseBase)) {
                                val parseBase = detailInfo.getJSONObject(StringDecoder.decode("5upf"))
                                val parseBase1 = SettingsStore.parseBase(parseBase)
                                settings.summary = parseBase1
                            }
                        }

                        val meta = StringDecoder.decode("5upC")
                        if (optJSONObject.has(meta)) {
                            val metaInfo = optJSONObject.getJSONObject(meta)
                            val name = StringDecoder.decode("5upv")
                            if (metaInfo.has(name)) {
                                settings.meta = SettingsStore.parseLayout(
                                    metaInfo.getJSONObject(name)
                                )
                            }

                            val profile = StringDecoder.decode("5upF")
                            if (metaInfo.has(profile)) {
                                settings.extra = SettingsStore.parseLayout(
                                    metaInfo.getJSONObject(profile)
                                )
                            }
                        }
                        appSettings = settings
                    }
                }
                val build = adConfigParser.buildAppSettings()
                val tag2 = settingsStore.prefs
                // No stored settings: the parsed defaults are used. When the stored Tag2 has
                // non-blank text, that text becomes the URL of both the policy link and the vendor
                // link profiles.
                if (appSettings == null) {
                    appSettings = build
                    if (tag2 != null && !ConsentPrefsUtil.isBlank(tag2.text)) {
                        val url = tag2.text
                        if (build != null) {
                            build.meta.profile.url = url
                            val meta = build.extra.profile
                            meta.url = url
                            appSettings = build
                        }
                    }
                } else if (build != null) {
                    // Stored title wins unless blank. For example, stored "" with default
                    // "Cookies" gives "Cookies". When both are blank the title is left unchanged.
                    var title: String? = appSettings!!.title
                    val build_title: String? = build.title

                    if (ConsentPrefsUtil.isBlank(title)) {
                        title = build_title
                    }
                    if (title != null && !ConsentPrefsUtil.isBlank(title)) {
                        appSettings!!.title = title
                    }


                    appSettings!!.primaryItems = Merger.mergeMissing(
                        appSettings!!.primaryItems,
                        build.primaryItems
                    )
                    appSettings!!.tertiaryItems = Merger.mergeMissing(
                        appSettings!!.tertiaryItems,
                        build.tertiaryItems
                    )
                    appSettings!!.extraItems = Merger.mergeMissing(
                        appSettings!!.extraItems,
                        build.extraItems
                    )
                    appSettings!!.secondaryItems = Merger.mergeMissing(
                        appSettings!!.secondaryItems,
                        build.secondaryItems
                    )
                    appSettings!!.quaternaryItems = Merger.mergeMissing(
                        appSettings!!.quaternaryItems,
                        build.quaternaryItems
                    )

                    // For meta and extra the defaults override instead: a non-blank default
                    // profile value (and meta summary) replaces whatever the merge produced.
                    val mergedMeta = Merger.merge(appSettings!!.meta, build.meta, tag2)
                    val metaValue = build.meta.profile.value
                    val metaShow = build.meta.summary

                    if (!ConsentPrefsUtil.isBlank(metaValue)) {
                        mergedMeta.profile.value = metaValue
                    }
                    if (!ConsentPrefsUtil.isBlank(metaShow)) {
                        mergedMeta.summary = metaShow
                    }
                    appSettings!!.meta = mergedMeta

                    val mergedExtra = Merger.merge(appSettings!!.extra, build.extra, tag2)
                    if (!ConsentPrefsUtil.isBlank(build.extra.profile.value)) {
                        mergedExtra.profile.value = build.extra.profile.value
                    }
                    appSettings!!.extra = mergedExtra

                    appSettings!!.header = Merger.mergeOverride(appSettings!!.header, build.header)
                    appSettings!!.footer = Merger.mergeOverride(appSettings!!.footer, build.footer)

                    // The summary slot is merged by override, then keeps the stored type unless it
                    // is blank, in which case the default type is used. A type that is blank in
                    // both leaves the merged type alone.
                    val merge: AdSlot = Merger.mergeOverride(appSettings!!.summary, build.summary)

                    val summary = appSettings!!.summary
                    var type = summary.type

                    if (ConsentPrefsUtil.isBlank(type)) {
                        type = build.summary.type
                    }

                    if (type != null && !ConsentPrefsUtil.isBlank(type)) {
                        merge.type = type
                    }
                    appSettings!!.summary = merge

                    appSettings!!.detail = Merger.merge(appSettings!!.detail, build.detail)
                    appSettings!!.options = Merger.merge(appSettings!!.options, build.options)
                    // Subtitle follows the title rule: the stored value unless blank, then the
                    // default, set only when non-blank. separator on the next line always comes
                    // from the defaults.
                    val chosen: String? = appSettings!!.subtitle.takeIf {
                        !ConsentPrefsUtil.isBlank(
                            appSettings!!.subtitle
                        )
                    } ?: build.subtitle
                    if (chosen != null && !ConsentPrefsUtil.isBlank(chosen)) {
                        appSettings!!.subtitle = chosen
                    }
                    appSettings!!.separator = build.separator
                }
                val record: Record = if (appSettings != null) {
                    Merger.merge(config, appSettings!!)
                } else {
                    // With no settings at all the Config is merged into an empty Record marked not
                    // visible.
                    Merger.merge(config, Record()).apply { visible = false }
                }
                val target: Tag2? = settingsStore.prefs

                val primaryItems = record.primaryItems
                // weight is set to View.VISIBLE (0) only when type is "true" and the value is
                // non-empty, otherwise View.GONE (8). renderDetail compares it with 0 or assigns
                // it to visibility directly.
                if (true.toString().equals(primaryItems.type, ignoreCase = true) &&
                    !record.primaryItems.value.isNullOrEmpty()
                ) {
                    record.primaryItems.weight = View.VISIBLE
                } else {
                    record.primaryItems.weight = View.GONE
                }

                val profile = record.extra.profile
                val appContext: Context = otDetailUiState.getApplication<Application>()
                val bannerPrefs = appContext.getSharedPreferences(StringDecoder.decode("5upx"), 0)
                val storePrefs = SharedStore(appContext, StringDecoder.decode("5upZ")).prefs
                // Chooses the preference source for the vendor-link flag, wrapping the banner
                // prefs in DualSharedPreferences when a flag in the shared store asks for it.
                val activePrefs: SharedPreferences =
                    if (BoolPrefsReader.getBooleanPref(false, storePrefs, StringDecoder.decode("5upy"))) {
                        DualSharedPreferences(
                            appContext,
                            bannerPrefs,
                            bannerPrefs.getString(StringDecoder.decode("5upe"), defaultValue)
                        )
                    } else {
                        bannerPrefs
                    }

                var profileVisibility = View.VISIBLE
                // Vendor-link visibility. A JSON flag true fills an empty profile value from JSON
                // and hides the link only if it is still empty. Otherwise a stored flag true hides
                // it only when the value is empty. With neither flag the link is always hidden.
                if (jsonData.optBoolean(StringDecoder.decode("5up2"))) {
                    if (profile.value.isNullOrEmpty()) {
                        profile.value = jsonData.optString(StringDecoder.decode("5upn"))
                    }
                    if (profile.value.isNullOrEmpty()) {
                        profileVisibility = View.GONE
                    }
                } else if (activePrefs.getBoolean(StringDecoder.decode("5upQ"), false)) {
                    if (profile.value.isNullOrEmpty()) {
                        profileVisibility = View.GONE
                    }
                } else {
                    profileVisibility = View.GONE
                }
                profile.weight = profileVisibility

                // Empty link texts and the policy URL are filled from JSON. The close description,
                // logo description and accessibility label are always overwritten from JSON.
                if (record.meta.profile.value.isNullOrEmpty()) {
                    record.meta.profile.value = jsonData.optString(StringDecoder.decode("5up9"))
                }
                if (record.meta.title.isNullOrEmpty()) {
                    record.meta.title = jsonData.optString(StringDecoder.decode("5up3"))
                }
                record.extra.profile = profile
                record.detail.subtitle = jsonData.optString(StringDecoder.decode("5upq"))
                record.options.extra = jsonData.optString(StringDecoder.decode("5upX"))
                record.meta.label = jsonData.optString(StringDecoder.decode("5upr"))

                // ItemRecord is built positionally from 19 JSON reads, then record and target, so
                // the argument order must match its constructor. optString calls fall back to
                // defaultValue, the others use the JsonHelper defaults.
                val itemRecord = ItemRecord(
                    JsonHelper.optString(StringDecoder.decode("5upE"), defaultValue, jsonData),
                    JsonHelper.optStringSafe(jsonData, StringDecoder.decode("5upY")),
                    JsonHelper.optBoolean(jsonData, StringDecoder.decode("5upK")),
                    JsonHelper.optString(StringDecoder.decode("5upo"), defaultValue, jsonData),
                    JsonHelper.optBoolean(jsonData, StringDecoder.decode("5upt")),
                    JsonHelper.optStringSafe(jsonData, StringDecoder.decode("5up1")),
                    JsonHelper.optStringSafe(jsonData, StringDecoder.decode("5upL")),
                    JsonHelper.optStringSafe(jsonData, StringDecoder.decode("5upa")),
                    JsonHelper.optStringSafe(jsonData, StringDecoder.decode("5upg")),
                    JsonHelper.optStringSafe(jsonData, StringDecoder.decode("5upU")),
                    JsonHelper.optStringSafe(jsonData, StringDecoder.decode("5upd")),
                    JsonHelper.optStringSafe(jsonData, StringDecoder.decode("5uph")),
                    JsonHelper.optBoolean(jsonData, StringDecoder.decode("5upu")),
                    JsonHelper.optBoolean(jsonData, StringDecoder.decode("5upH")),
                    JsonHelper.optString(StringDecoder.decode("5upc"), defaultValue, jsonData),
                    JsonHelper.optBoolean(jsonData, StringDecoder.decode("5upV")),
                    JsonHelper.optStringSafe(jsonData, StringDecoder.decode("5up8")),
                    JsonHelper.optString(StringDecoder.decode("5upO"), defaultValue, jsonData),
                    JsonHelper.optString(StringDecoder.decode("5upA"), defaultValue, jsonData),
                    record,
                    target
                )
                otDetailUiState.detailState.value = itemRecord
            }
            // Observing with viewLifecycleOwner drops the observer when the view is destroyed.
            // Each new value of detail re-runs renderDetail.
            otDetailUiState.detail.observe(viewLifecycleOwner, Observer { renderDetail(it) })
        }
    }

    /**
     * Sets the sheet height from the usable window height and the layout mode in detailState.
     * Portrait scales it by 0.66, 0.33 or 0.50 for the three modes, or 1.0 otherwise. Landscape
     * (orientation 2) keeps the full height.
     */
    fun adjustSheetHeight(orientation: Int) {
        val view = bottomSheetDialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        view?.let { sheet ->
            behavior = BottomSheetBehavior.from(sheet)
            val layoutParams = sheet.layoutParams
            val windowHeight = ConsentUiHelper.getUsableWindowSize(context, true)
            // The full height is set first, so the landscape path and an unknown mode both end
            // with the sheet filling the usable window.
            layoutParams.height = windowHeight
            val layoutMode = viewModel.detailState.value?.policy?.subtitle
            val varMultiplier =
                if (layoutMode?.isNotEmpty() == true)
                    when (layoutMode) {
                        StringDecoder.decode("5upJ") -> 0.66
                        StringDecoder.decode("5upw") -> 0.33
                        StringDecoder.decode("5upW") -> 0.50
                        else -> 1.0
                    }
                else 1.0
            if (2 != orientation) {
                // Worked example: a usable height of 2000 px with the 0.66 mode gives 1320 px.
                layoutParams.height = (windowHeight * varMultiplier).toInt()
            }
            sheet.layoutParams = layoutParams
            // peekHeight uses the full usable height, not the scaled one, so it is never smaller
            // than the sheet's own height.
            behavior?.peekHeight = windowHeight
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val TAG = StringDecoder.decode("5upj")
        Logger2.log(TAG, 3, StringDecoder.decode("5upz"))
        // When no dialog exists yet, one is created with OTSDKTheme if the stored theme equals the
        // matching value, or with the default theme otherwise. A blank stored value counts as the
        // default.
        if (bottomSheetDialog == null && activity != null) {
            Logger2.log(TAG, 3, StringDecoder.decode("5upT"))
            val themePreferences = requireActivity().getSharedPreferences(StringDecoder.decode("5up7"), 0)
            val themeKey = StringDecoder.decode("5upi")
            val defaultVal = StringDecoder.decode("5upB")
            val storedTheme = themePreferences.getString(themeKey, defaultVal)
            val selectedTheme = if (!ConsentPrefsUtil.isBlank(storedTheme)) storedTheme else defaultVal
            bottomSheetDialog = if (selectedTheme == StringDecoder.decode("5ups")) {
                BottomSheetDialog(requireActivity(), R.style.OTSDKTheme)
            } else {
                BottomSheetDialog(requireActivity())
            }
        }

        // Always re-runs the height adjustment, even when DialogUtils.isAllowed turned it off in
        // the show listener.
        adjustSheetHeight(newConfig.orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes. dispatcher, config and bannerConfig are
        // plain fields set from outside and are not saved in a Bundle.
        setRetainInstance(true)
        val context = context
        // Passes this fragment and its context to DialogUtils with a fixed key before any view
        // exists.
        DialogUtils.initDialog(this, context, StringDecoder.decode("5upl"))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val requireContext = requireContext()
        val layout = R.layout.fragment_ot_banner
        // Inflates fragment_ot_banner through ConsentUiHelper rather than inflating the layout
        // directly.
        return ConsentUiHelper.inflateThemedLayout(requireContext, inflater, container, layout)
    }

    /**
     * Drops the dispatcher reference together with the fragment. Events sent after this get a null
     * dispatcher.
     */
    override fun onDestroy() {

        super.onDestroy()
        dispatcher = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Data is loaded before the children are built. The LiveData observer delivers only once
        // the view lifecycle is started, which is after this method returns, so the handlers bound
        // in renderDetail find both lateinit children assigned.
        loadBannerData()

        vendorsFragment = ConsentFragment().apply {
            arguments = Bundle().apply { putString(StringDecoder.decode("5ux4"), StringDecoder.decode("5ux5")) }
            dispatcher = this@BannerFragment.dispatcher
            logoProvider = this@BannerFragment.bannerConfig
            listener = this@BannerFragment
            manager = this@BannerFragment.viewModel.repository
        }
        // Built with the dispatcher and bannerConfig present at this moment, plus the view model's
        // repository.
        detailsFragment = VendorListDialogFragment.newInstance(dispatcher, bannerConfig).apply {
            dismissListener = this@BannerFragment

            otSdk = this@BannerFragment.viewModel.repository

        }


    }

    fun showVendorsFragment() {
        // The isAdded check keeps the vendors dialog from opening twice. Event 5 carries
        // BannerError 210 and its message, and is sent only when the dialog is actually shown.
        if (!vendorsFragment.isAdded && activity != null) {
            vendorsFragment.show(
                requireActivity().supportFragmentManager.beginTransaction().remove(vendorsFragment),
                StringDecoder.decode("5upk")
            )
            val bannerError = BannerError(210, BannerError.getResponseMessage(210))
            val consentEvent = ConsentEvent(5)
            consentEvent.viewData = bannerError
            ConsentUiHelper.notifyResultListener(consentEvent, dispatcher)
        }
    }
}
