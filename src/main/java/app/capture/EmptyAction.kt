/*
 * A no-argument function that does nothing when it is invoked.
 */
package app.capture

internal class EmptyAction : () -> Unit {

    override fun invoke() {
        // no-op
    }
}
