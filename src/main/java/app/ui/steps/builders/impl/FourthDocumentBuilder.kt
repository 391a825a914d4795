package app.ui.steps.builders.impl

import com.sdk.api.client.model.DocumentType
import app.config2.capture.CountryCode
import app.ui.alternatives.CountryAlternatives
import ui.steps.CaptureDocumentStep
import ui.steps.CaptureStep
import app.ui.steps.builders.CountryAwareBuilder

/** Builds the residence permit capture step, for one country or, without one, NO_COUNTRY. */
class FourthDocumentBuilder : CountryAwareBuilder<FourthDocumentBuilder>() {
    private var countryCode: CountryCode? = null

    override fun build(): CaptureStep =
        when (val safeCountryCode = countryCode) {
            null -> CaptureDocumentStep(DocumentType.RESIDENCE_PERMIT, CountryAlternatives.NO_COUNTRY)
            else -> CaptureDocumentStep(DocumentType.RESIDENCE_PERMIT, safeCountryCode)
        }

    override fun withCountry(countryCode: CountryCode): FourthDocumentBuilder {
        this.countryCode = countryCode
        return this
    }
}
