/*
 * Holds the optional document, face and proof-of-address captures together as one Serializable
 * value.
 */
package capture.document.model

import java.io.Serializable

data class CaptureBundle(var document: CapturedDocument? = null, var face: CapturedFace? = null, var poa: ProofOfAddress? = null) : Serializable {
  companion object {
    private val serialVersionUID = 1L
  }
}
