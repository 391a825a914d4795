/*
 * Function object whose invocation has no effect and returns Unit immediately.
 */
package app.capture

internal class EmptyHandler : () -> Unit {

    override fun invoke() {

    }
}
