/*
 * Serializable pairing of one country code with one document type string, both kept as raw text.
 */
package com.dallavex.android.sdk.capture.internal.documents.supported.data.model

import kotlinx.serialization.Serializable

@Serializable
class CountryDocumentType(val countryCode: String, val documentType: String)
