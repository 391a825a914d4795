/*
 * Serializable value holding a single validity flag.
 */
package api.error

import kotlinx.serialization.Serializable
import runtime.strings.StringDecoder

@Serializable
data class ValidFlag(val isValid: Boolean) {
    /**
     * Wraps isValid between two decoded text fragments.
     */
    override fun toString(): String = StringDecoder.decode("Rf4CR") + isValid + StringDecoder.decode("Rf4Cf")
}
