/*
 * Base for signals whose value comes from a lambda that runs on each value() call, with no
 * caching.
 */
package device.signals

import runtime.strings.StringDecoder

sealed class LazySignal(
    override val signal: SignalType,
    override val name: String,
    private val computeValue: () -> Any?,
) : Signal {
    /**
     * A null result from the lambda falls back to a fixed decoded text, so value() never returns
     * null.
     */
    override fun value(): String = computeValue()?.toString() ?: StringDecoder.decode("5jf")
}
