/*
 * Base type pairing a document entry with its SDK document type.
 */
package ui.document

import com.sdk.api.client.model.DocumentType

open class DocumentItem(val documentType: DocumentType)
