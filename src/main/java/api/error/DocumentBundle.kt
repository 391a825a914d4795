package api.error

import kotlinx.serialization.Serializable

/**
 * Both fields are required when decoding, since neither has a default.
 */
@Serializable
data class DocumentBundle(
    val docs: List<Document>,
    val issuers: Map<String, Country>
)
