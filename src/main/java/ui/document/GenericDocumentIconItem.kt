/*
 * Builds the UI item for a generic document, where the type and icon are fixed and the title,
 * optional subtitle and optional pages come from the caller.
 */
package ui.document

import com.sdk.api.client.model.DocumentType
import app.config2.R
import document.model.DocumentPages

class GenericDocumentIconItem(
    val title: String,
    val subtitle: String?,
    val genericDocumentPages: DocumentPages?,
) : DocumentUiItem(
      documentType = DocumentType.GENERIC,
      iconResId = R.drawable.ixsafen_restricted_doc_ic_generic_document,
      iconContentDescriptionResId = 0,
      selectorButtonTextResId = 0,
)
