/*
 * Serializable request pairing a list of document ID strings with a nullable MrzDocument.
 */
package api.error

import kotlinx.serialization.Serializable

@Serializable
data class MrzRequest(
    val documentId: List<String>,
    val mrzDocument: MrzDocument?
)
