/*
 * Diffs OptionItem lists for ListAdapter: rows are the same item when labels match, and unchanged
 * when both value and level match.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.adapters

import androidx.recyclerview.widget.DiffUtil
import app.sdk.consent.core.UI.model.OptionItem

internal class VendorDiffCallback : DiffUtil.ItemCallback<OptionItem>() {

    override fun areItemsTheSame(oldItem: OptionItem, newItem: OptionItem): Boolean =
        (oldItem.label == newItem.label)

    override fun areContentsTheSame(oldItem: OptionItem, newItem: OptionItem): Boolean =
        (oldItem.value == newItem.value) && (oldItem.level == newItem.level)
}
