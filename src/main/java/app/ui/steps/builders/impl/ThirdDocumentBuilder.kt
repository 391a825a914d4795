package app.ui.steps.builders.impl

import com.sdk.api.client.model.DocumentType
import app.config2.capture.CountryCode
import app.ui.alternatives.CountryAlternatives
import ui.steps.CaptureDocumentStep
import ui.steps.CaptureStep
import app.ui.steps.builders.CountryAwareBuilder

/** Builds the driving licence capture step, for one country or, without one, NO_COUNTRY. */
class ThirdDocumentBuilder : CountryAwareBuilder<ThirdDocumentBuilder>() {
    private var countryCode: CountryCode? = null

    override fun build(): CaptureStep =
        when (val safeCountryCode = countryCode) {
            null -> CaptureDocumentStep(DocumentType.DRIVING_LICENCE, CountryAlternatives.NO_COUNTRY)
            else -> CaptureDocumentStep(DocumentType.DRIVING_LICENCE, safeCountryCode)
        }

    override fun withCountry(countryCode: CountryCode): ThirdDocumentBuilder {
        this.countryCode = countryCode
        return this
    }
}
