package app.core.data.api.model

import kotlinx.serialization.Serializable
import runtime.strings.StringDecoder

/**
 * A missing tokenItems field yields an empty list, so lookups return null.
 */
@Serializable
data class AuthTokenList(val tokenItems: List<TypedValue2> = listOf()) {
    // Value of the first token item of the biometric type, or null if there is none.
    val encryptedBiometricToken: String?
        get() =  tokenItems.firstOrNull { it.type == StringDecoder.decode("Rfmx") }?.value
}
