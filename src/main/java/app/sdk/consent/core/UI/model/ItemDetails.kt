/*
 * Declares ItemDetails, a data class with read-only properties whose generated equals, hashCode,
 * copy and componentN functions cover all 23 constructor properties.
 */
package app.sdk.consent.core.UI.model

import app.sdk.core.common.UI.model.AdColors
import app.sdk.core.common.UI.model.AdSetting
import app.sdk.core.common.UI.model.AdSlot
import app.sdk.core.common.UI.model.Holder
import app.sdk.core.common.UI.model.Order
import app.sdk.core.common.UI.model.SdkConfig

/**
 * Only owner, cover, quality, favorite, source, stats and meta are non-null, and quality and meta
 * share the AdSetting type.
 */
data class ItemDetails(
    val name: String?,
    val owner: SdkConfig,
    val alias: String?,
    val description: String?,
    val genre: String?,
    val year: String?,
    val artist: String?,
    val album: String?,
    val cover: AdSlot,
    val url: String?,
    val quality: AdSetting,
    val label: String?,
    val favorite: Boolean,
    val source: AdColors,
    val lyrics: String?,
    val tag: String?,
    val region: String?,
    val language: String?,
    val format: String?,
    val stats: Holder,
    val meta: AdSetting,
    val extra: Order?,
    val note: String?,
)
