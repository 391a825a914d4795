/*
 * Builds the capture step for a national identity card from an optional country and an optional
 * format, both set through chained setters before build(). build() first enforces the
 * folded-format rule and throws PermissionDeniedException on failure. It then picks one of four
 * CaptureDocumentStep constructors depending on which values are set. When no country was given,
 * it uses CountryAlternatives.NO_COUNTRY.
 */
package app.ui.steps.builders.impl

import app.config2.DocumentFormat
import com.sdk.api.client.model.DocumentType
import app.config2.capture.CountryCode
import app.exceptions.PermissionDeniedException
import app.ui.alternatives.CountryAlternatives
import ui.steps.CaptureDocumentStep
import ui.steps.CaptureStep
import app.ui.steps.builders.CountryAwareBuilder
import app.ui.steps.builders.FormatAwareBuilder
import runtime.strings.StringDecoder

class NationalIdCardBuilder : CountryAwareBuilder<NationalIdCardBuilder>(), FormatAwareBuilder<NationalIdCardBuilder> {

    companion object {

        private val CURRENT_DOCUMENT_TYPE = DocumentType.NATIONAL_IDENTITY_CARD
    }

    /**
     * Stays null until withCountry is called, and null makes build() pass NO_COUNTRY.
     */
    private var countryCode: CountryCode? = null
    /**
     * Null selects the CaptureDocumentStep constructors that take no format.
     */
    private var documentFormat: DocumentFormat? = null

    override fun build(): CaptureStep {
        // Runs before any step is created, so a rejected format never yields a CaptureStep.
        verifyActionSafety()

        // The four branches cover every null combination, but a subject-less when used as an
        // expression still needs else. For example, ZA with FOLDED passes the check and takes the
        // last branch.
        return when {
            countryCode == null && documentFormat == null ->
                CaptureDocumentStep(CURRENT_DOCUMENT_TYPE, CountryAlternatives.NO_COUNTRY)
            countryCode == null && documentFormat != null ->
                CaptureDocumentStep(
                    CURRENT_DOCUMENT_TYPE,
                    CountryAlternatives.NO_COUNTRY,
                    documentFormat!!
                )
            countryCode != null && documentFormat == null ->
                CaptureDocumentStep(CURRENT_DOCUMENT_TYPE, countryCode!!)
            countryCode != null && documentFormat != null ->
                CaptureDocumentStep(CURRENT_DOCUMENT_TYPE, countryCode!!, documentFormat!!)
            else -> failInvalidState()
        }
    }

    override fun withCountry(countryCode: CountryCode): NationalIdCardBuilder {
        this.countryCode = countryCode
        return this
    }

    // The folded format is only accepted for Italian and South African cards.
    private fun verifyActionSafety() {
        // A null country matches neither code, so FOLDED with no country also throws. Any other
        // format, or none, passes for every country.
        val isItalianCard = CountryCode.IT == countryCode
        val isSouthAfricanCard = CountryCode.ZA == countryCode

        if (
            DocumentFormat.FOLDED == documentFormat &&
            !isItalianCard && !isSouthAfricanCard
        ) {
            throw PermissionDeniedException()
        }
    }

    /**
     * The format is only checked in build(), so setting FOLDED before withCountry(IT) still
     * succeeds.
     */
    override fun withDocumentFormat(documentFormat: DocumentFormat): NationalIdCardBuilder {
        this.documentFormat = documentFormat
        return this
    }

    /**
     * Returns Nothing, so it can stand as a when branch. The message joins decoded text pieces
     * with the current country and format values.
     */
    private fun failInvalidState(): Nothing {
        val prompt = StringBuilder()
            .append(StringDecoder.decode("RRLC"))
            .append(javaClass::getName)
            .append(StringDecoder.decode("RRLv"))
            .append(countryCode)
            .append(StringDecoder.decode("RRLF"))
            .append(documentFormat)

        throw IllegalStateException(prompt.toString())
    }
}
