/*
 * Tells the list diffing which purpose rows are the same entry, matched by name, and whether a
 * matched row needs redrawing because its title or status changed.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.adapters

import androidx.recyclerview.widget.DiffUtil

import app.sdk.consent.core.UI.model.StatusInfo

class PurposeDiffCallback : DiffUtil.ItemCallback<StatusInfo>() {
    override fun areItemsTheSame(oldItem: StatusInfo, newItem: StatusInfo): Boolean =
        oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: StatusInfo, newItem: StatusInfo): Boolean =
        oldItem.title == newItem.title && oldItem.status == newItem.status
}
