/*
 * Holds a list of Item values as one serializable batch.
 */
package app.ui.country

import kotlinx.serialization.Serializable

/**
 * Item must be serializable too; the list is encoded under the key data.
 */
@Serializable
data class ItemBatch(
    val data: List<Item>
)
