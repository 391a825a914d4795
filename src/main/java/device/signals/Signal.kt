/*
 * Common shape of a signal: a label, its type, and string value.
 */
package device.signals

sealed interface Signal {
    val name: String
    val signal: SignalType
    fun value(): String
}
