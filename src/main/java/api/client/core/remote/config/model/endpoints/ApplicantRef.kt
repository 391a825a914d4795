/*
 * Carries an applicant's identifiers, where only customerUserHash may be null.
 */
package api.client.core.remote.config.model.endpoints

import kotlinx.serialization.Serializable

/**
 * Supports both kotlinx serialization and Java object serialization.
 */
@Serializable
data class ApplicantRef(
    val applicantId: String,
    val clientUuid: String,
    val customerUserHash: String?
) : java.io.Serializable
