/*
 * Shows the adapter's OptionItem list in a RecyclerView, followed by one extra trailing row. Each
 * item row shows the item's value as its label, a tinted icon, a colored background and a switch
 * whose starting state comes from the item's level. Switch changes and header taps are passed to
 * onToggle and onItemClick, keyed by the item's label. The trailing row shows only the description
 * view, styled from host.extra, or hides it. Every holder gets the same host ItemDetails and
 * optional PcLogoProvider for its styling.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.adapters

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valvatec.consent.sdk.R
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.SwitchTinter
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.TextViewStyler
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.ViewBackground
import app.sdk.consent.core.UI.model.ItemDetails
import app.sdk.consent.core.UI.model.OptionItem
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentPrefsReader
import com.valvatec.consent.sdk.databinding.RowBinding

class ActionListAdapter(
    private val host: ItemDetails,
    private val settings: PcLogoProvider?,
    private val onToggle: (String, Boolean) -> Unit,
    private val onItemClick: (String) -> Unit
) : ListAdapter<OptionItem, RecyclerView.ViewHolder>(VendorDiffCallback()) {

    /**
     * Set in onAttachedToRecyclerView and read in onCreateViewHolder, so the adapter must be
     * attached before any holder is created.
     */
    private lateinit var inflater: LayoutInflater

    /**
     * The extra count is the trailing description row. With an empty list the count is 1, and only
     * that row is shown.
     */
    override fun getItemCount(): Int = super.getItemCount() + 1

    override fun onAttachedToRecyclerView(view: RecyclerView) {
        super.onAttachedToRecyclerView(view)
        inflater = LayoutInflater.from(view.context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RowBinding.inflate(inflater, parent)
        return ActionViewHolder(binding, host, settings, onToggle, onItemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ActionViewHolder
        // At the trailing position getOrNull returns null. For example, with 3 items, position 3
        // gives a null item and isRegionPosition is true.
        val item = currentList.getOrNull(position)
        val isRegionPosition = position == super.getItemCount()
        h.bindRow(item, isRegionPosition)
    }

    class ActionViewHolder(
        private val binding: RowBinding,
        private val host: ItemDetails,
        private val settings: PcLogoProvider?,
        private val onToggle: (String, Boolean) -> Unit,
        private val onItemClick: (String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindRow(item: OptionItem?, isRegionPosition: Boolean) {
            // All visibilities are set on every bind because the same holder can be recycled
            // between an item row and the trailing row.
            binding.header.isVisible = !isRegionPosition
            binding.background.isVisible = !isRegionPosition
            binding.switchButton.isVisible = !isRegionPosition
            binding.description.isVisible = isRegionPosition

            if (!isRegionPosition && item != null) {
                binding.icon.isVisible = true
                binding.label.text = item.value
                // Links the label to the switch for accessibility services.
                binding.label.labelFor = R.id.switchButton

                binding.header.setOnClickListener(null)
                binding.header.setOnClickListener { onRowClick(item) }

                // ✅ Delegación centralizada
                TextViewStyler.bindText(
                    textView = binding.label,
                    setting = host.quality,
                    typefaceProvider = settings,
                    setText = false
                )

                // ✅ Tintado por nota (como en Switch)
                val iconColor = host.note
                if (!iconColor.isNullOrEmpty()) {
                    // toColorInt throws IllegalArgumentException when the string is not a
                    // parseable color. SRC_IN keeps the icon's shape but replaces its colors.
                    binding.icon.setColorFilter(iconColor.toColorInt(), PorterDuff.Mode.SRC_IN)
                }

                ViewBackground.applyBackgroundColor(host.genre, binding.background)
                bindSwitch(item)
            } else {
                val desc = binding.description
                val extra = host.extra

                // If extra is null or not available, the description is hidden, so the trailing
                // row shows nothing.
                if (extra?.available == true) {
                    val cfgB = extra.slotB
                    desc.setTextColor(cfgB.name.toColorInt())
                    TextViewStyler.applyTextSize(desc, cfgB.targeting.name)
                    TextViewStyler.applyTypeface(desc, cfgB.targeting, settings)
                    // Aligned to the view end when stored consent exists, and centered otherwise.
                    desc.textAlignment = if (ConsentPrefsReader.hasUserConsent(desc.context)) {
                        View.TEXT_ALIGNMENT_VIEW_END
                    } else {
                        View.TEXT_ALIGNMENT_CENTER
                    }
                } else {
                    desc.isVisible = false
                }
            }
        }

        private fun onRowClick(item: OptionItem) {
            onItemClick(item.label)
        }

        fun bindSwitch(item: OptionItem) {
            val sw = binding.switchButton
            // The old listener is removed first. Setting isChecked on a recycled holder then
            // cannot fire onToggle for the wrong item.
            sw.setOnCheckedChangeListener(null)

            // Estado del switch según la posición del modo del ítem
            when (item.level.ordinal) {
                0 -> {
                    sw.isChecked = true
                    updateSwitchState(true)
                }
                1 -> {
                    sw.isChecked = false
                    updateSwitchState(false)
                }
                else -> {}
            }

            // A user toggle reports the label and the new state, then retints the switch.
            sw.setOnCheckedChangeListener { _, isChecked ->
                onToggle(item.label, isChecked)
                updateSwitchState(isChecked)
            }

            sw.contentDescription = host.region
        }

        fun updateSwitchState(isChecked: Boolean) {
            val sw = binding.switchButton
            // Checked uses host.artist and unchecked uses host.album. host.year is passed to
            // SwitchTinter with either color.
            val color = if (isChecked) host.artist else host.album
            SwitchTinter.applySwitchTint(sw, host.year, color)
        }
    }
}
