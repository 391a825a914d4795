/*
 * Groups the optional front and back sides, NFC media id, document type and video of one captured
 * document.
 */
package capture.document.model

import com.sdk.api.client.model.DocumentType
import java.io.Serializable

data class CapturedDocument(
    var front: CapturedSide? = null,
    var back: CapturedSide? = null,
    var nfcMediaUUID: String? = null,
    var type: DocumentType? = null,
    var video: CapturedVideo? = null
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID keeps Java serialization from deriving a new one each time the
         * class is recompiled.
         */
        private const val serialVersionUID = 1L
    }
}
