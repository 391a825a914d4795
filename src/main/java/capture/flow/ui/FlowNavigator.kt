/*
 * Contract with two no-argument callbacks, onNext and restoreToolbar, that implementers supply.
 */
package capture.flow.ui

interface FlowNavigator {

    fun onNext()

    fun restoreToolbar()
}
