/*
 * Exception that carries a document error key so it can be thrown.
 */
package app.capture

import capture.document.model.DocumentKey

data class DocumentErrorException(val errorType: DocumentKey) : Exception()
