/*
 * Holds one display setup as an immutable value, combining an enabled flag and optional text
 * fields with setting, color, card and order types from the common model.
 */
package app.sdk.consent.core.UI.model

import app.sdk.core.common.UI.model.AdColors
import app.sdk.core.common.UI.model.AdSetting
import app.sdk.core.common.UI.model.Card
import app.sdk.core.common.UI.model.Order

/**
 * Only the text fields and extra may be null; source, the settings, mode and layout must always be
 * given.
 */
data class DisplayConfig(
    val enabled: Boolean,
    val code: String?,
    val text: String?,
    val hint: String?,
    val prefix: String?,
    val suffix: String?,
    val placeholder: String?,
    val caption: String?,
    val description: String?,
    val source: String,
    val first: AdSetting,
    val second: AdSetting,
    val mode: AdColors,
    val filter: AdSetting,
    val layout: Card,
    val extra: Order?,
)
