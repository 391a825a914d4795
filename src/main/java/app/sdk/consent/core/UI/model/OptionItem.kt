/*
 * Pairs a label and value with a level that stays reassignable.
 */
package app.sdk.consent.core.UI.model

data class OptionItem(val label: String, val value: String, var level: ItemKind)
