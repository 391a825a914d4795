/*
 * Immutable pairing of a name, title and optional note with a ConsentStatus.
 */
package app.sdk.consent.core.UI.model

data class StatusInfo(
    val name: String,
    val title: String,
    val note: String?,
    val status: ConsentStatus,
)
