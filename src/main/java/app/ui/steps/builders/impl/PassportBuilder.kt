/*
 * Builds a passport capture step with no country or format options. It keeps no state, so each
 * build() call creates a new step with the same arguments.
 */
package app.ui.steps.builders.impl

import com.sdk.api.client.model.DocumentType
import app.ui.alternatives.CountryAlternatives
import ui.steps.CaptureDocumentStep
import ui.steps.CaptureStep
import app.ui.steps.builders.DocumentBuilder

class PassportBuilder : DocumentBuilder() {

    override fun build(): CaptureStep {
        return CaptureDocumentStep(DocumentType.PASSPORT, CountryAlternatives.NO_COUNTRY)
    }
}
