package garveRix.aZter5.bhcXJ5.jqP025.UI.adapters

import androidx.recyclerview.widget.DiffUtil

import consent.sdk.preferences.core.UI.model.LabelInfo

/**
 * Rows match by name. Only title and category count as content, so a change in the note alone
 * causes no rebind.
 */
class PurposeDiffCallback : DiffUtil.ItemCallback<LabelInfo>() {
    override fun areItemsTheSame(oldItem: LabelInfo, newItem: LabelInfo): Boolean =
        oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: LabelInfo, newItem: LabelInfo): Boolean =
        oldItem.title == newItem.title && oldItem.category == newItem.category
}
