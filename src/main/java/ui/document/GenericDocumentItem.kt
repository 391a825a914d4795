/*
 * Domain entry for a generic document, fixed to GENERIC type with non-null pages.
 */
package ui.document

import com.sdk.api.client.model.DocumentType
import document.model.DocumentPages

internal class GenericDocumentItem(
    val title: String,
    val subtitle: String?,
    val pages: DocumentPages,
) : DocumentItem(DocumentType.GENERIC)
