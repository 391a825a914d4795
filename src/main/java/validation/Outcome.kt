/*
 * Defines a closed set of ten result values, each a singleton object that callers compare by type
 * and print through StringDecoder. Because the interface is sealed, a when expression over an
 * Outcome can list all ten objects without an else branch. Adding an object then stops such
 * expressions from compiling until they handle the new case.
 */
package validation

import runtime.strings.StringDecoder

/** Singleton states; each keeps a fixed hash code and an encoded display name. */
sealed interface Outcome {
    /**
     * Every object here uses the same pattern. Its equals accepts only its own type, which for a
     * Kotlin object means the one instance. Its hashCode returns a constant, so equal values
     * always hash alike and work as map keys or set members.
     */
    object Alpha : Outcome {
        override fun equals(other: Any?): Boolean = this === other || other is Alpha
        override fun hashCode(): Int = -161591945
        /**
         * The display text is decoded again on each toString call rather than stored, so frequent
         * logging repeats the decode every time.
         */
        override fun toString(): String = StringDecoder.decode("RGDd")
    }

    object Beta : Outcome {
        override fun equals(other: Any?): Boolean = this === other || other is Beta
        override fun hashCode(): Int = 965447980
        override fun toString(): String = StringDecoder.decode("RGD5r")
    }

    object Gamma : Outcome {
        override fun equals(other: Any?): Boolean = this === other || other is Gamma
        /**
         * Gamma's and Kappa's constants are close but distinct, and no two objects in this
         * interface share a hash code. Equality still rests on equals alone.
         */
        override fun hashCode(): Int = -933070005
        override fun toString(): String = StringDecoder.decode("RGDv")
    }

    object Delta : Outcome {
        override fun equals(other: Any?): Boolean = this === other || other is Delta
        override fun hashCode(): Int = 181891123
        override fun toString(): String = StringDecoder.decode("RGD5")
    }

    object Epsilon : Outcome {
        override fun equals(other: Any?): Boolean = this === other || other is Epsilon
        override fun hashCode(): Int = -1274619717
        override fun toString(): String = StringDecoder.decode("RGDf")
    }

    object Zeta : Outcome {
        override fun equals(other: Any?): Boolean = this === other || other is Zeta
        override fun hashCode(): Int = 924578259
        override fun toString(): String = StringDecoder.decode("RGD5T")
    }

    object Eta : Outcome {
        override fun equals(other: Any?): Boolean = this === other || other is Eta
        override fun hashCode(): Int = -1925004881
        override fun toString(): String = StringDecoder.decode("RGDRx")
    }

    object Theta : Outcome {
        override fun equals(other: Any?): Boolean = this === other || other is Theta
        override fun hashCode(): Int = 460051828
        override fun toString(): String = StringDecoder.decode("RGD56")
    }

    object Iota : Outcome {
        override fun equals(other: Any?): Boolean = this === other || other is Iota
        override fun hashCode(): Int = 353553069
        override fun toString(): String = StringDecoder.decode("RGD5A")
    }

    object Kappa : Outcome {
        override fun equals(other: Any?): Boolean = this === other || other is Kappa
        override fun hashCode(): Int = -933056119
        override fun toString(): String = StringDecoder.decode("RGD5H")
    }
}
