/*
 * Models mismatch results as a sealed hierarchy: two singletons at the top level, and under
 * MismatchKind six singletons plus two data classes that carry an expected and an actual value.
 * The singletons follow the constant-hash, type-checked equals pattern. The data classes get
 * generated equals and hashCode over their properties and override only toString. A when over
 * Mismatch must handle Alpha, Beta and every MismatchKind case, or match MismatchKind as a whole.
 */
package validation.mismatch

import api.error.DocumentSide
import com.sdk.api.client.model.DocumentType
import runtime.strings.StringDecoder

sealed interface Mismatch {
    object Alpha : Mismatch {
        override fun equals(other: Any?): Boolean = this === other || other is Alpha
        override fun hashCode(): Int = 1039599104
        override fun toString(): String = StringDecoder.decode("RGEt")
    }

    object Beta : Mismatch {
        override fun equals(other: Any?): Boolean = this === other || other is Beta
        override fun hashCode(): Int = 1023875874
        override fun toString(): String = StringDecoder.decode("RGE9")
    }

    /**
     * MismatchKind is a nested sealed subtype, so code can match it in one branch or match its
     * members one by one. Alpha and Beta are Mismatch values but not MismatchKind values.
     */
    sealed interface MismatchKind : Mismatch {
        object Gamma : MismatchKind {
            override fun equals(other: Any?): Boolean = this === other || other is Gamma
            override fun hashCode(): Int = -846147622
            override fun toString(): String = StringDecoder.decode("RGEo")
        }

        object Delta : MismatchKind {
            override fun equals(other: Any?): Boolean = this === other || other is Delta
            override fun hashCode(): Int = -1362165120
            override fun toString(): String = StringDecoder.decode("RGEv")
        }

        object Epsilon : MismatchKind {
            override fun equals(other: Any?): Boolean = this === other || other is Epsilon
            override fun hashCode(): Int = -1333864910
            override fun toString(): String = StringDecoder.decode("RGEf")
        }

        object Zeta : MismatchKind {
            override fun equals(other: Any?): Boolean = this === other || other is Zeta
            override fun hashCode(): Int = 1196378577
            override fun toString(): String = StringDecoder.decode("RGEp")
        }

        object Eta : MismatchKind {
            override fun equals(other: Any?): Boolean = this === other || other is Eta
            override fun hashCode(): Int = -456174020
            override fun toString(): String = StringDecoder.decode("RGEa")
        }

        object Theta : MismatchKind {
            override fun equals(other: Any?): Boolean = this === other || other is Theta
            override fun hashCode(): Int = -158470353
            override fun toString(): String = StringDecoder.decode("RGEC")
        }

        /**
         * expectedDocumentType must be passed but may be null, while actualDocumentType defaults
         * to null. So DocumentTypeMismatch(x) equals DocumentTypeMismatch(x, null), since the
         * generated equals and hashCode use both fields.
         */
        data class DocumentTypeMismatch(
            val expectedDocumentType: DocumentType?,
            val actualDocumentType: DocumentType? = null
        ) : MismatchKind {
            /**
             * Joins a decoded prefix, the expected type, a decoded separator, the actual type and
             * a closing parenthesis. A null field prints as the text null.
             */
            override fun toString(): String =
                "${StringDecoder.decode("RGE1")}$expectedDocumentType${StringDecoder.decode("RGEL")}$actualDocumentType)"
        }

        /**
         * Unlike DocumentTypeMismatch, both sides must be passed explicitly, though either may be
         * null. Two instances are equal only when both sides match.
         */
        data class SideMismatch(
            val expectedSide: DocumentSide?,
            val actualSide: DocumentSide?
        ) : MismatchKind {
            /**
             * Uses the same layout as the document type text, with its own decoded prefix and
             * separator.
             */
            override fun toString(): String =
                "${StringDecoder.decode("RGEF")}$expectedSide${StringDecoder.decode("RGEM")}$actualSide)"
        }
    }
}
