/*
 * Stateless singleton predicate matching only steps whose action is CaptureType.NFC_HOST_FEATURE.
 */
package capture.flow.ui

import ui.steps.CaptureStep
import ui.steps.CaptureType

internal object NfcHostFeatureFilter : (CaptureStep) -> Boolean {
    override fun invoke(step: CaptureStep) = step.action == CaptureType.NFC_HOST_FEATURE
}
