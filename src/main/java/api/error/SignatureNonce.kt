package api.error

import runtime.strings.StringDecoder

/**
 * Holds a base64-encoded signature together with the client nonce it belongs to.
 */
public data class SignatureNonce(
    val signatureBase64: String?,
    val clientNonce: String?
) {
    /**
     * Overrides the data class toString, so both fields appear between decoded text pieces.
     */
    override fun toString(): String {
        // A null field is concatenated as the literal text "null".
        return StringDecoder.decode("Rf4f6") + signatureBase64 +
                StringDecoder.decode("Rf4fS") + clientNonce +
                StringDecoder.decode("Rf4fP")
    }
}
