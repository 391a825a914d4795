/*
 * Declares an abstract subclass of BaseFragment that adds no members of its own.
 */
package capture.flow.ui

abstract class AbstractStepView : BaseFragment()
