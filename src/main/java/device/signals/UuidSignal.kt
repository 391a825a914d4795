/*
 * Wraps a caller-supplied identifier as the LOCAL_UUID signal and returns it unchanged.
 */
package device.signals

import runtime.strings.StringDecoder

class UuidSignal(private val uuid: String) : Signal {
    /**
     * The label is decoded again on every access, since it is a getter.
     */
    override val name: String
        get() = StringDecoder.decode("5jC")

    override val signal: SignalType
        get() = SignalType.LOCAL_UUID

    override fun value(): String = uuid
}
