package capture.document.model

import api.error.DocumentSide
import app.config2.DocumentType
import java.io.Serializable

data class CapturedSide @JvmOverloads constructor(
    val id: String,
    val side: DocumentSide,
    val type: DocumentType,
    val nfcSupported: Boolean = false
) : Serializable
