/*
 * Serializable response body that carries the list of country and document type pairs.
 */
package com.dallavex.android.sdk.capture.internal.documents.supported.data.model

import kotlinx.serialization.Serializable

@Serializable
class SupportedDocumentsResponse(
    val supportedDocuments: List<CountryDocumentType>,
)
