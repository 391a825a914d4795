package ui.steps

import app.config2.DocumentFormat
import app.config2.capture.CountryCode
import app.ui.alternatives.CountryAlternatives
import com.sdk.api.client.model.DocumentType
import document.model.DocumentPages

/**
 * The document a capture step asks for: its type and either a country or country alternatives,
 * with the generic document's pages and the format where they apply.
 */
internal data class CaptureDocumentOptions(
      val documentType: DocumentType,
      val country: CountryCode? = null,
      val countryAlternatives: CountryAlternatives? = null,
      val genericDocPages: DocumentPages? = null,
      val documentFormat: DocumentFormat? = null
): CaptureOptions()
