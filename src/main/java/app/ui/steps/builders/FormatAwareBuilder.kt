/*
 * Mixin for builders that accept a DocumentFormat and return T for chaining.
 */
package app.ui.steps.builders

import app.config2.DocumentFormat

interface FormatAwareBuilder<T : DocumentBuilder> {

    fun withDocumentFormat(documentFormat: DocumentFormat): T
}
