/*
 * Holds collected signals and looks up a value by signal type.
 */
package device.signals

import runtime.strings.StringDecoder

data class SignalBundle(private val extractedSignals: Set<Signal>) {
    /**
     * Returns the first matching signal's value, or a fixed decoded fallback if none matches.
     */
    operator fun get(signal: SignalType): String =
        extractedSignals.firstOrNull { it.signal == signal }?.value() ?: StringDecoder.decode("5jZ")
}
