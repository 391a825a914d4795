package com.dallavex.android.sdk.capture.feature.ui.country

import com.sdk.api.client.model.DocumentType

/** A document type the server accepts from one issuing country. */
data class SupportedDocument(val countryCode: String, val documentType: DocumentType)
