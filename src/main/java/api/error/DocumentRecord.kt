/*
 * Holds a document's issuer country, type and property list.
 */
package api.error

import kotlinx.serialization.Serializable

/**
 * Generated serializer also requires DocumentProperty to be serializable.
 */
@Serializable
data class DocumentRecord(
    val issuerCountry: String,
    val docType: String,
    val properties: List<DocumentProperty>
)
