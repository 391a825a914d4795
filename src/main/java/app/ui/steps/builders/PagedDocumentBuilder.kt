/*
 * Base for builders that take a country and DocumentPages, with each setter returning the concrete
 * builder T.
 */
package app.ui.steps.builders

import app.config2.capture.CountryCode
import document.model.DocumentPages

abstract class PagedDocumentBuilder<T : DocumentBuilder> : DocumentBuilder() {

    abstract fun withCountry(countryCode: CountryCode): T
    abstract fun withDocumentPages(pages: DocumentPages): T
}
