/*
 * Shows a list of purpose rows followed by one footer row with the powered-by logo. Each purpose
 * row has a title, an optional description, and either an on/off switch or a fixed label. The
 * adapter inflates each row and checks that all its child views exist, then hands them to a view
 * holder along with the shared settings and callbacks. The view holder binds either an item or the
 * footer. Switch flips go out through onToggle with the item's name and its new state, and the
 * switch tint is redrawn to match.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import runtime.strings.StringDecoder

import consent.sdk.preferences.core.R
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.SwitchTinter
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.TextViewStyler
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.ViewBackground
import app.sdk.consent.core.UI.model.DisplayConfig
import app.sdk.consent.core.UI.model.StatusInfo
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentManager
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentPrefsReader
import consent.sdk.preferences.core.databinding.PurposeItemBinding

/**
 * Every constructor value is passed unchanged to each view holder. onToggle receives an item name
 * and its new checked state. visibilityFilter decides, per key, whether a row shows the fixed
 * label instead of a switch.
 */
class PurposeListAdapter(
    val settings: DisplayConfig,
    val theme: PcLogoProvider?,
    val enabledFlag: String?,
    val optionText: String?,
    val textColor: String?,
    val onToggle: (String, Boolean) -> Unit,
    val visibilityFilter: (String) -> Boolean
) : ListAdapter<StatusInfo, RecyclerView.ViewHolder>(PurposeDiffCallback()) {

    /**
     * Set in onAttachedToRecyclerView, so the adapter must be attached before onCreateViewHolder
     * runs, or this property is read uninitialised.
     */
    lateinit var inflater: LayoutInflater

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        inflater = LayoutInflater.from(recyclerView.context)
    }

    /**
     * Every view type gets the same layout. If any listed child is missing, no view holder is
     * built and the call throws instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.ot_sdk_list_item, parent, false)
        // Each required child is looked up in turn; the id of the first missing one ends up in the error
        var id = R.id.alwaysActiveTextSdk
        val alwaysActiveTextSdk = ViewBindings.findChildViewById<TextView>(view, id)
        if (alwaysActiveTextSdk != null) {
            id = R.id.item_layout
            val itemLayout = ViewBindings.findChildViewById<RelativeLayout>(view, id)
            if (itemLayout != null) {
                id = R.id.ot_sdk_list_user_choice
                if (ViewBindings.findChildViewById<FrameLayout>(view, id) != null) {
                    id = R.id.sdk_description
                    val sdkDescription = ViewBindings.findChildViewById<TextView>(view, id)
                    if (sdkDescription != null) {
                        val root = view as RelativeLayout
                        id = R.id.sdk_name
                        val sdkName = ViewBindings.findChildViewById<TextView>(view, id)
                        if (sdkName != null) {
                            id = R.id.switchButton
                            val switchButton = ViewBindings.findChildViewById<SwitchCompat>(view, id)
                            if (switchButton != null) {
                                id = R.id.view3
                                val view3 = ViewBindings.findChildViewById<View>(view, id)
                                if (view3 != null) {
                                    id = R.id.view_powered_by_logo
                                    val viewPoweredByLogo = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (viewPoweredByLogo != null) {
                                        val binding = PurposeItemBinding(
                                            root, alwaysActiveTextSdk, itemLayout, sdkDescription,
                                            sdkName, switchButton, view3, viewPoweredByLogo
                                        )
                                        return PurposeViewHolder(
                                            binding,
                                            settings, theme, enabledFlag, optionText, textColor, onToggle, visibilityFilter
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is a decoded prefix followed by the resource name of the last id assigned,
        // which is the first child that was not found.
        throw NullPointerException(StringDecoder.decode("5dRa") + view.resources.getResourceName(id))
    }

    // One extra row at the end holds the footer
    override fun getItemCount(): Int = currentList.size + 1

    /**
     * The position equal to the list size is the footer, and getOrNull gives null there. For
     * example, with 3 items the count is 4: positions 0 to 2 bind items and position 3 binds the
     * footer.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PurposeViewHolder).bind(currentList.getOrNull(position), position == currentList.size)
    }

    /**
     * Views are recycled between item rows and the footer, so bind sets every visibility it
     * depends on each time, rather than trusting an earlier state.
     */
    class PurposeViewHolder(
        val binding: PurposeItemBinding,
        val settings: DisplayConfig,
        val theme: PcLogoProvider?,
        val enabledFlag: String?,
        val optionText: String?,
        val textColor: String?,
        val onToggle: (String, Boolean) -> Unit,
        val visibilityFilter: (String) -> Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: StatusInfo?, isFooter: Boolean) {
            binding.itemLayout.visibility = if (isFooter) View.GONE else View.VISIBLE
            binding.viewPoweredByLogo.visibility = if (isFooter) View.VISIBLE else View.GONE
            // The footer hides the item layout, the switch and the divider, and shows only the
            // logo, which bindFooter may hide again.
            if (isFooter || item == null) {
                binding.switchButton.visibility = if (isFooter) View.GONE else View.VISIBLE
                binding.view3.visibility = if (isFooter) View.GONE else View.VISIBLE
                bindFooter()
                return
            }
            bindLabel(item)
        }

        private fun bindLabel(item: StatusInfo) {
            binding.sdkName.text = item.title
            TextViewStyler.bindText(binding.sdkName, settings.first, typefaceProvider = theme)

            binding.sdkDescription.apply {
                val note = item.note
                // The description shows only when the note is non-empty, settings.enabled is true,
                // and the note differs from a fixed decoded string. Otherwise it is hidden.
                visibility = if (!note.isNullOrEmpty() && settings.enabled && StringDecoder.decode("5dfZ") != note) {
                    TextViewStyler.setHtmlOrText(this, note)
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            TextViewStyler.bindText(binding.sdkDescription, settings.second, typefaceProvider = theme)
            // The old listener is removed before isChecked is set, so restoring the state of a
            // recycled row does not call onToggle for the item that was bound before.
            binding.switchButton.setOnCheckedChangeListener(null)
            // Ordinal 0 means switched on, as in the category rule further down.
            binding.switchButton.isChecked = item.status.ordinal == 0
            bindSwitch(item)
            // The title is marked as the label of the switch, so accessibility services announce
            // the name together with the switch.
            binding.sdkName.setLabelFor(R.id.switchButton)
            ViewBackground.applyBackgroundColor(settings.suffix, binding.view3)
            // These are the defaults when no rule below applies: switch and divider shown, fixed
            // label hidden.
            binding.view3.visibility = View.VISIBLE
            binding.switchButton.visibility = View.VISIBLE
            binding.alwaysActiveTextSdk.visibility = View.GONE

            // parseBoolean is true only for "true" in any letter case. Null or any other text
            // hides both the switch and the fixed label.
            if (java.lang.Boolean.parseBoolean(enabledFlag)) {
                // If no key contains the item name, the method returns here, so the row keeps the
                // defaults set above.
                val keyName = ConsentManager(binding.root.context).findKeyContaining(item.name) ?: return
                // A true result from the filter replaces the switch with the fixed label in
                // optionText.
                if (!visibilityFilter(keyName)) {
                    binding.alwaysActiveTextSdk.visibility = View.GONE
                    // Category ordinal: 0 switched on, 1 switched off, 2 without a switch
                    when (item.status.ordinal) {
                        // The tint pairs settings.placeholder with the on state and
                        // settings.caption with the off state, the same as the listener set in
                        // bindSwitch.
                        0 -> {
                            binding.switchButton.isChecked = true
                            SwitchTinter.applySwitchTint(binding.switchButton, settings.description, settings.placeholder)
                        }
                        1 -> {
                            binding.switchButton.isChecked = false
                            SwitchTinter.applySwitchTint(binding.switchButton, settings.description, settings.caption)
                        }
                        2 -> binding.switchButton.visibility = View.GONE
                    }
                } else {
                    binding.switchButton.visibility = View.GONE
                    binding.alwaysActiveTextSdk.apply {
                        visibility = View.VISIBLE
                        text = optionText
                        TextViewStyler.bindText(this, settings.first, typefaceProvider = theme)
                        // textColor must be a string that Color.parseColor accepts, such as
                        // "#FF0000". Otherwise parseColor throws.
                        if (!textColor.isNullOrEmpty()) setTextColor(Color.parseColor(textColor))
                    }
                }
            } else {
                binding.switchButton.visibility = View.GONE
                binding.alwaysActiveTextSdk.visibility = View.GONE
            }
        }

        /**
         * Called after isChecked has been set, so the initial state never reaches onToggle. The
         * listener captures this item, so later flips report its name and retint the switch.
         */
        fun bindSwitch(item: StatusInfo) {
            binding.switchButton.setOnCheckedChangeListener(null)
            binding.switchButton.contentDescription = settings.source
            binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
                onToggle(item.name, isChecked)
                SwitchTinter.applySwitchTint(binding.switchButton, settings.description, if (isChecked) settings.placeholder else settings.caption)
            }
        }

        /**
         * The footer is styled from the slotB entry of settings.extra. Its text colour is parsed
         * from slot.name and its size is taken from slot.targeting.name. The whole footer is
         * hidden if that entry is missing or not available.
         */
        private fun bindFooter() {
            val logo = binding.viewPoweredByLogo
            val link = settings.extra
            if (link != null && link.available) {
                val slot = link.slotB
                logo.setTextColor(Color.parseColor(slot.name))
                TextViewStyler.applyTextSize(logo, slot.targeting.name)
                TextViewStyler.applyTypeface(logo, slot.targeting, theme)
                // The text is aligned to the view end when ConsentPrefsReader.hasUserConsent
                // returns true, and centred otherwise.
                logo.textAlignment = if (ConsentPrefsReader.hasUserConsent(logo.context)) View.TEXT_ALIGNMENT_VIEW_END else View.TEXT_ALIGNMENT_CENTER
            } else {
                logo.visibility = View.GONE
            }
        }
    }
}
