/*
 * Builds a work-permit capture step whose country can be set with withCountry before build().
 * Without a country, the step uses CountryAlternatives.NO_COUNTRY.
 */
package app.ui.steps.builders.impl

import com.sdk.api.client.model.DocumentType
import app.config2.capture.CountryCode
import app.ui.alternatives.CountryAlternatives
import ui.steps.CaptureDocumentStep
import ui.steps.CaptureStep
import app.ui.steps.builders.CountryAwareBuilder

class WorkPermitBuilder : CountryAwareBuilder<WorkPermitBuilder>() {

    companion object {

        private val CURRENT_DOCUMENT_TYPE = DocumentType.WORK_PERMIT
    }

    private var countryCode: CountryCode? = null

    /**
     * Copying the mutable field into a local lets the compiler smart-cast it to non-null in the
     * else branch.
     */
    override fun build(): CaptureStep =
        when (val safeCountryCode = countryCode) {
            null -> CaptureDocumentStep(CURRENT_DOCUMENT_TYPE, CountryAlternatives.NO_COUNTRY)
            else -> CaptureDocumentStep(CURRENT_DOCUMENT_TYPE, safeCountryCode)
        }

    override fun withCountry(countryCode: CountryCode): WorkPermitBuilder {
        this.countryCode = countryCode
        return this
    }
}
