/*
 * Binds the adapter's OptionItem list plus one trailing description row into a RecyclerView, and
 * reports switch changes and header taps through onToggle and onItemClick. The showDivider flag
 * decides whether item rows show their switch at all. The item's level ordinal picks one of four
 * switch states: on, off, hidden, or on but locked. The trailing row shows only the description
 * view, styled from host.extra. Every holder gets the same host ItemDetails and optional
 * PcLogoProvider for its styling.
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

class SwitchListAdapter(
    private val host: ItemDetails,
    private val settings: PcLogoProvider?,
    private val showDivider: Boolean,
    private val onToggle: (String, Boolean) -> Unit,
    private val onItemClick: (String) -> Unit
) : ListAdapter<OptionItem, RecyclerView.ViewHolder>(VendorDiffCallback()) {

    /**
     * Set in onAttachedToRecyclerView and needed by onCreateViewHolder, so holders can only be
     * created after the adapter is attached.
     */
    private lateinit var inflater: LayoutInflater

    /**
     * One slot beyond the list is kept for the trailing description row. With 0 items the count is
     * 1.
     */
    override fun getItemCount(): Int = super.getItemCount() + 1

    override fun onAttachedToRecyclerView(view: RecyclerView) {
        super.onAttachedToRecyclerView(view)
        inflater = LayoutInflater.from(view.context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RowBinding.inflate(inflater, parent)
        return SwitchViewHolder(binding, host, settings, showDivider, onToggle, onItemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as SwitchViewHolder
        val item = currentList.getOrNull(position)
        // Only the last position matches. For example, with 4 items, position 4 has a null item
        // and is the trailing row.
        val isRegionPosition = position == super.getItemCount()
        h.bindRow(item, isRegionPosition)
    }

    class SwitchViewHolder(
        private val binding: RowBinding,
        private val host: ItemDetails,
        private val settings: PcLogoProvider?,
        private val showDivider: Boolean,
        private val onToggle: (String, Boolean) -> Unit,
        private val onItemClick: (String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindRow(item: OptionItem?, isRegionPosition: Boolean) {
            binding.header.isVisible = !isRegionPosition
            binding.background.isVisible = !isRegionPosition
            // When showDivider is false, the switch is hidden on every item row. This line also
            // resets a switch that bindSwitch hid on an earlier bind.
            binding.switchButton.isVisible = !isRegionPosition && showDivider
            binding.description.isVisible = isRegionPosition

            if (!isRegionPosition && item != null) {
                binding.icon.isVisible = true
                binding.label.text = item.value
                // Links the label to the switch for accessibility services.
                binding.label.labelFor = R.id.switchButton

                binding.header.setOnClickListener(null)
                binding.header.setOnClickListener { onRowClick(item) }

                // ✅ Delegamos a TextViewStyler
                TextViewStyler.bindText(
                    textView = binding.label,
                    setting = host.quality,
                    typefaceProvider = settings,
                    setText = false
                )

                // ✅ Tintado de icono
                val iconColor = host.note
                if (!iconColor.isNullOrEmpty()) {
                    // toColorInt throws IllegalArgumentException for a string that is not a
                    // parseable color.
                    binding.icon.setColorFilter(iconColor.toColorInt(), PorterDuff.Mode.SRC_IN)
                }

                ViewBackground.applyBackgroundColor(host.genre, binding.background)
                bindSwitch(item)
            } else {
                val desc = binding.description
                val extra = host.extra

                // If extra is null or not available, the description is hidden, so the trailing
                // row stays empty.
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
            // Dropping the listener first keeps the isChecked writes below from firing onToggle
            // for a recycled holder.
            sw.setOnCheckedChangeListener(null)
            // Enabled state and alpha are reset because ordinal 3 changes them and holders are
            // reused.
            sw.isEnabled = true
            sw.alpha = 1f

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
                2 -> {
                    // Run after bindRow's visibility line, so this overrides the showDivider
                    // result for this row.
                    sw.isVisible = false
                }
                3 -> {
                    sw.isChecked = true
                    updateSwitchState(true)
                    sw.isEnabled = false
                    sw.alpha = 0.5f
                }
                else -> {}
            }

            // Fires only on state changes after binding. It reports the label and the new state,
            // then retints.
            sw.setOnCheckedChangeListener { _, isChecked ->
                onToggle(item.label, isChecked)
                updateSwitchState(isChecked)
            }

            sw.contentDescription = host.region
        }

        fun updateSwitchState(isChecked: Boolean) {
            val sw = binding.switchButton
            // Checked uses host.artist and unchecked uses host.album. Both are applied together
            // with host.year.
            val color = if (isChecked) host.artist else host.album
            SwitchTinter.applySwitchTint(sw, host.year, color)
        }
    }
}
