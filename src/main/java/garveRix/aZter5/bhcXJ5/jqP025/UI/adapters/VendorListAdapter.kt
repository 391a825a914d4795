/*
 * Shows a RecyclerView list of OptionItem rows plus one trailing row that carries powered-by text.
 * ListAdapter diffs submitted lists with VendorDiffCallback, and every holder gets the same
 * ItemDetails styling data, logo provider and two callbacks. Binding first sets each view's
 * visibility for either row kind, because a recycled holder can move between item rows and the
 * trailing row. It then styles the item row and wires its switch and click target to the
 * callbacks. The inflater is created only in onAttachedToRecyclerView, so holders can be created
 * only after the adapter is attached.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.adapters

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.privacy.consent.sdk.R
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.ConsentToggleListener
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.PurposeSelectionHandler
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.SwitchTinter
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.TextViewStyler
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.ViewBackground
import app.sdk.consent.core.UI.model.ItemDetails
import app.sdk.consent.core.UI.model.OptionItem
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentPrefsReader
import app.privacy.consent.sdk.databinding.VendorListItemBinding
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider

internal class VendorListAdapter internal constructor(
    private val viewModel: ItemDetails,
    private val settings: PcLogoProvider?,
    private val onToggle: ConsentToggleListener,
    private val onShowMore: PurposeSelectionHandler
) : ListAdapter<OptionItem, RecyclerView.ViewHolder>(VendorDiffCallback()) {
    
    /**
     * Set from the RecyclerView's context on attach and reused by onCreateViewHolder.
     */
    private lateinit var inflater: LayoutInflater

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        inflater = LayoutInflater.from(recyclerView.context)
    }

    /**
     * One extra position for the powered-by row: three items give a count of four.
     */
    override fun getItemCount(): Int = super.getItemCount() +1

    /**
     * With three items, position 3 equals currentList.size, so getOrNull gives null and the holder
     * shows the powered-by row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VendorViewHolder).bindState(
            item = currentList.getOrNull(position),
            isPowerByState = (position == currentList.size)
        )
    }

    /**
     * Both row kinds share one layout and holder type; bindState switches between them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.ot_vendors_list_item, parent, false)

        return VendorViewHolder(
            VendorListItemBinding.bind(view), viewModel, settings, onToggle, onShowMore)
    }


    internal class VendorViewHolder(
        private val binding: VendorListItemBinding,
        private val viewModel: ItemDetails,
        private val settings: PcLogoProvider?,
        private val onToggle: (String, Boolean) -> Unit,
        private val onShowMore: (String) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: OptionItem) {
            with(binding.switchButton) {
                // Clears the old listener first, so that setting isChecked below does not call
                // onToggle with a recycled row's label.
                setOnCheckedChangeListener(null)

                // Ordinals 0 and 3 start checked, 1 starts unchecked, and 2 hides the switch;
                // bindState made it visible again beforehand.
                when (item.level.ordinal) {
                    0 -> {
                        isChecked = true
                        updateSwitchLabel(true)
                    }

                    1 -> {
                        isChecked = false
                        updateSwitchLabel(false)
                    }

                    2 -> {
                        visibility = View.GONE
                    }

                    3 -> {
                        isChecked = true
                        updateSwitchLabel(true)
                    }
                }

                // Attached only after the initial state is set, so onToggle runs only for user
                // changes and retints the switch each time.
                setOnCheckedChangeListener { _, checked ->
                    onToggle(item.label, checked)
                    updateSwitchLabel(checked)
                }

                // The switch's accessibility text is the shared region string, the same for every
                // row.
                contentDescription = viewModel.region
            }
        }

        fun bindState(item: OptionItem?, isPowerByState: Boolean) {
            /**
             * note: every binding state change need to be considered because recycling and holder binding
             */
            binding.vlItems.visibility = if (!isPowerByState) View.VISIBLE else View.GONE
            // These visibility assignments run on every bind, so a holder reused from the other
            // row kind is reset.
            binding.view3.visibility = if (!isPowerByState) View.VISIBLE else View.GONE
            binding.switchButton.visibility = if (!isPowerByState) View.VISIBLE else View.GONE
            binding.legitIntSwitchButton.visibility = if (!isPowerByState) View.VISIBLE else View.GONE
            binding.viewPoweredByLogo.visibility = if (!isPowerByState) View.GONE else View.VISIBLE
            // A null item with isPowerByState false falls to the else branch and is bound as the
            // powered-by row.
            if(!isPowerByState && item != null) {
                /**
                 * EACH VENDORS STATE
                 *
                 * set content settings state in default state
                 */
                binding.vendorName.text = item.value
                binding.vendorName.setLabelFor(R.id.switchButton)
                // The second switch stays hidden on item rows even though the lines above made it
                // visible.
                binding.legitIntSwitchButton.visibility = View.GONE
                binding.vlItems.setOnClickListener(null)
                binding.vlItems.setOnClickListener{
                    // onShowMore receives the item's label, not its displayed value.
                    onShowMore(item.label) // custom event for option items of vendors `item.label` is id
                }

                TextViewStyler.bindText(binding.vendorName, viewModel.quality, null, settings, false)

                // tint the show more icon
                binding.showMore.run {
                    // The icon is tinted only when a non-empty colour string is present; otherwise
                    // it keeps its current filter.
                    viewModel.note?.let { rgb ->
                        if (rgb.isNotEmpty()) {
                            setColorFilter(Color.parseColor(rgb), PorterDuff.Mode.SRC_IN)
                        }
                    }
                }

                // apply cell background settings
                ViewBackground.applyBackgroundColor(viewModel.genre, binding.view3)
                // Switch state and listener are bound last, after text and background styling.
                bind(item)
            } else {
                // last row shows the powered-by logo text
                binding.viewPoweredByLogo.run {
                    val extra = viewModel.extra
                    // When extra is missing or not available, the powered-by row is hidden
                    // entirely.
                    if (extra != null && extra.available) {
                        val slotB = extra.slotB
                        // Text colour comes from slotB's name, and size and typeface come from its
                        // targeting.
                        setTextColor(Color.parseColor(slotB.name))
                        TextViewStyler.applyTextSize(this, slotB.targeting.name)
                        TextViewStyler.applyTypeface(this, slotB.targeting, settings)

                        // End-aligned when ConsentPrefsReader.hasUserConsent returns true,
                        // otherwise centred.
                        setTextAlignment(
                            if (ConsentPrefsReader.hasUserConsent(context)) View.TEXT_ALIGNMENT_VIEW_END
                            else View.TEXT_ALIGNMENT_CENTER
                        )

                    } else
                        visibility = View.GONE
                }
            }
        }

        /**
         * Tints with viewModel.year plus artist when checked or album when unchecked; it runs at
         * bind time and on every toggle.
         */
        private fun SwitchCompat.updateSwitchLabel(checked: Boolean) =
            SwitchTinter.applySwitchTint(this, viewModel.year, if (checked) viewModel.artist else viewModel.album)
    }
}
