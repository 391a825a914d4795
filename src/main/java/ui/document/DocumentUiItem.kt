package ui.document

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.sdk.api.client.model.DocumentType

/**
 * A document as the selection list shows it: its type, icon, the icon's content description and
 * the selector button's text.
 */
open class DocumentUiItem(
    val documentType: DocumentType,
    @DrawableRes val iconResId: Int,
    @StringRes val iconContentDescriptionResId: Int,
    @StringRes val selectorButtonTextResId: Int,
)
