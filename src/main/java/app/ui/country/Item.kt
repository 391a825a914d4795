package app.ui.country

import kotlinx.serialization.Serializable

/** One entry of an ItemBatch; no caller reads its fields, so the keys sent are passed over. */
@Serializable
class Item
