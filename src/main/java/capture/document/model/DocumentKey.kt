/*
 * Maps raw string keys to a closed set of document keys: fourteen singleton fixed keys plus two
 * data classes that carry a message. Every subtype gets its key from StringDecoder when it is
 * constructed, so each object decodes its key once, and the data classes decode theirs on every
 * instantiation. The companion's of compares its input with each decoded key in turn.
 */
package capture.document.model

import runtime.strings.StringDecoder

/**
 * The key lives in the base constructor, so equality of CustomKey and DefaultKey depends only on
 * message.
 */
sealed class DocumentKey(internal val key: String) {
    object FixedKey1 : DocumentKey(StringDecoder.decode("RRWE"))
    object FixedKey2 : DocumentKey(StringDecoder.decode("RRWU"))
    object FixedKey3 : DocumentKey(StringDecoder.decode("RRWY"))
    object FixedKey4 : DocumentKey(StringDecoder.decode("RRWg"))
    object FixedKey5 : DocumentKey(StringDecoder.decode("RRW5G"))
    object FixedKey6 : DocumentKey(StringDecoder.decode("RRWa"))
    object FixedKey7 : DocumentKey(StringDecoder.decode("RRWL"))
    object FixedKey8 : DocumentKey(StringDecoder.decode("RRWM"))
    object FixedKey9 : DocumentKey(StringDecoder.decode("RRWf"))
    object FixedKey10 : DocumentKey(StringDecoder.decode("RRWR"))
    object FixedKey11 : DocumentKey(StringDecoder.decode("RRW5"))
    object FixedKey12 : DocumentKey(StringDecoder.decode("RRWA"))
    object FixedKey13 : DocumentKey(StringDecoder.decode("RRW5x"))
    object FixedKey14 : DocumentKey(StringDecoder.decode("RRWD"))

    data class CustomKey(val message: String) : DocumentKey(StringDecoder.decode("RRWo"))
    data class DefaultKey(val message: String) : DocumentKey(StringDecoder.decode("RRWC"))

    companion object {
        // Resolves a raw key to its document key, or null when none matches.
        fun of(key: String): DocumentKey? {
            // The message is decoded once per call and handed to whichever of DefaultKey or
            // CustomKey matches.
            val message = StringDecoder.decode("RRWz")
            return when(key) {
                // A temporary DefaultKey is built only to read its key. When tests branches in
                // order, so DefaultKey takes precedence over any later branch whose key is equal.
                DefaultKey(message).key -> DefaultKey(message)
                FixedKey1.key -> FixedKey1
                FixedKey2.key -> FixedKey2
                FixedKey3.key -> FixedKey3
                FixedKey4.key -> FixedKey4
                FixedKey5.key -> FixedKey5
                FixedKey6.key -> FixedKey6
                FixedKey7.key -> FixedKey7
                FixedKey8.key -> FixedKey8
                FixedKey9.key -> FixedKey9
                FixedKey10.key -> FixedKey10
                FixedKey11.key -> FixedKey11
                FixedKey12.key -> FixedKey12
                FixedKey13.key -> FixedKey13
                FixedKey14.key -> FixedKey14
                // CustomKey is tried last, so it matches only when no earlier key equals the
                // input.
                CustomKey(message).key -> CustomKey(message)
                else -> null
            }
        }
    }

}
