package app.core.data.api.model

import runtime.strings.StringDecoder
import kotlinx.serialization.Serializable

/**
 * A missing tokenItems field deserializes to an empty list, so the getter returns null.
 */
@Serializable
data class BiometricTokenBundle(
    val tokenItems: List<LabeledValue> = emptyList()
) {
    // Value of the first item whose type marks the encrypted biometric token, or null if none matches
    fun getEncryptedBiometricToken(): String? {
        return tokenItems.find { 
            it.type == StringDecoder.decode("RfmB") 
        }?.value
    }
}
