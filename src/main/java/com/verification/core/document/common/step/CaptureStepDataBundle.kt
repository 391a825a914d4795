package com.verification.core.document.common.step

import api.error.DocumentSide
import app.config2.DocumentFormat
import app.config2.capture.CountryCode
import capture.flow.ui.CaptureType
import com.sdk.api.client.model.DocumentType
import document.model.DocumentPages
import java.io.Serializable

/**
 * What one capture step captures: its type and, for a document, its type, country, side, format
 * and generic pages. A face or video step leaves the document fields null.
 */
data class CaptureStepDataBundle(
    val captureType: CaptureType,
    val documentType: DocumentType? = null,
    val countryCode: CountryCode? = null,
    val docSide: DocumentSide? = null,
    val documentFormat: DocumentFormat? = null,
    val genericDocPages: DocumentPages? = null,
) : Serializable
