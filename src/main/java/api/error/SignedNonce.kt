/*
 * Carries an optional signature and client nonce as a serializable pair, with a shared all-null
 * instance.
 */
package api.error

import runtime.strings.StringDecoder
import kotlinx.serialization.Serializable

@Serializable
data class SignedNonce(
    val signatureBase64: String?,
    val clientNonce: String?,
) {
    /**
     * Either part missing counts as empty, e.g. SignedNonce("abc", null).isEmpty is true.
     */
    val isEmpty: Boolean
        get() = signatureBase64.isNullOrEmpty() || clientNonce.isNullOrEmpty()

    override fun toString(): String {
        return StringDecoder.decode("Rf4vj") + signatureBase64 + StringDecoder.decode("Rf4vz") + clientNonce +
            StringDecoder.decode("Rf4vT")
    }

    companion object {
        /**
         * EMPTY.isEmpty is true.
         */
        val EMPTY = SignedNonce(null, null)
    }
}
