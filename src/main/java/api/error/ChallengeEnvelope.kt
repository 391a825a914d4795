/*
 * Describes a challenge payload with kotlinx.serialization: an optional data block holds an id and
 * a list of polymorphic challenge items. Each item's serial name selects its subclass when
 * decoding, and each subclass sets its own type constant and query shape.
 */
package api.error

import runtime.strings.StringDecoder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class ChallengeEnvelope(
    val data: ChallengeData? = null,
) {
    @Serializable
    data class ChallengeData(
        val id: String? = null,
        val challenge: List<ChallengeItem>? = null,
    )

    @Serializable
    sealed class ChallengeItem {
        abstract val type: String
        /**
         * Declared as Any so that each subclass can narrow it: a list of integers for recite, a
         * string for movement.
         */
        abstract val query: Any

        @Serializable
        @SerialName("recite")
        data class ReciteChallenge(
            override val query: List<Int>,
            // Not serialized; always restored to the default when decoding
            @Transient
            override val type: String = StringDecoder.decode("Rf4Ct"),
        ) : ChallengeItem()

        @Serializable
        @SerialName("movement")
        data class MovementChallenge(
            override val query: String,
            // Not serialized; always restored to the default when decoding
            @Transient
            override val type: String = StringDecoder.decode("Rf4ZN"),
        ) : ChallengeItem()
    }
}
