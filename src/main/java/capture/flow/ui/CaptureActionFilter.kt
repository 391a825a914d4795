/*
 * Predicate that matches a CaptureStep only when its action equals the flowAction given at
 * construction.
 */
package capture.flow.ui

import ui.steps.CaptureStep
import ui.steps.CaptureType

internal class CaptureActionFilter(private val flowAction: CaptureType) : (CaptureStep) -> Boolean {
    override fun invoke(step: CaptureStep) = step.action == flowAction
}
