/*
 * An immutable, Serializable record of one captured document side and its NFC support.
 */
package capture.document.model

import api.error.DocumentSide
import com.sdk.api.client.model.DocumentType
import java.io.Serializable

data class CapturedSide @JvmOverloads constructor(
    val id: String,
    val side: DocumentSide,
    val type: DocumentType,
    val nfcSupported: Boolean = false
) : Serializable
