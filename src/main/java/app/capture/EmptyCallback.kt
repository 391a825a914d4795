/*
 * Callable that ignores its invocation and performs no work at all.
 */
package app.capture

internal class EmptyCallback : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
