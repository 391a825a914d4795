package app.ui.steps.builders.impl

import com.sdk.api.client.model.DocumentType
import app.config2.capture.CountryCode
import document.model.DocumentPages
import ui.steps.CaptureDocumentStep
import ui.steps.CaptureStep
import app.ui.steps.builders.PagedDocumentBuilder

/** Builds the generic document step: an optional country and the document's pages. */
class SeventhDocumentBuilder : PagedDocumentBuilder<SeventhDocumentBuilder>() {
    private var countryCode: CountryCode? = null
    private var pages: DocumentPages? = null

    override fun build(): CaptureStep = CaptureDocumentStep(DocumentType.GENERIC, countryCode, pages)

    override fun withCountry(countryCode: CountryCode): SeventhDocumentBuilder {
        this.countryCode = countryCode
        return this
    }

    override fun withDocumentPages(pages: DocumentPages): SeventhDocumentBuilder {
        this.pages = pages
        return this
    }
}
