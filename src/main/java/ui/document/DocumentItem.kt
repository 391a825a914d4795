package ui.document

import com.quanenix.android.sdk.capture.DocumentType

/**
 * Open so subtypes can attach extra data to a document type.
 */
open class DocumentItem(val documentType: DocumentType)
