/*
 * Immutable record for one consent item: key and value, optional display text, state flags and a
 * common-model policy with an optional target.
 */
package app.sdk.consent.core.UI.model

import app.sdk.core.common.UI.model.Record
import app.sdk.core.common.UI.model.Tag2

/**
 * As a data class, equality and hashing cover all twenty-one fields, including policy and target.
 */
data class ItemRecord(
    val key: String,
    val label: String?,
    val enabled: Boolean,
    val value: String,
    val selected: Boolean,
    val hint: String?,
    val iconUrl: String?,
    val color: String?,
    val summary: String?,
    val detail: String?,
    val extra: String?,
    val footer: String?,
    val visible: Boolean,
    val required: Boolean,
    val type: String,
    val readOnly: Boolean,
    val group: String?,
    val rule: String,
    val scope: String,
    val policy: Record,
    val target: Tag2?,
)
