/*
 * Holds two string identifiers together; being a data class, instances compare by value.
 */
package analytics.event

internal data class ApplicantClientIds(
    val applicantUuid: String,
    val clientUuid: String,
)
