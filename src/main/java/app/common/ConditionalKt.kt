/*
 * Runs a receiver-scoped block only when the condition holds, then returns the receiver.
 */
package app.common

@Suppress("NOTHING_TO_INLINE")
inline fun <T> T.applyIf(condition: Boolean, block: T.() -> Unit) = apply { if (condition) block() }
