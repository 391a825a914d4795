/*
 * Bundles document records with a string-keyed map of issuer countries, serializable through
 * kotlinx.serialization.
 */
package api.error

import kotlinx.serialization.Serializable

@Serializable
data class DocumentBundle(
    val docs: List<DocumentRecord>,
    val issuers: Map<String, Country>
)
