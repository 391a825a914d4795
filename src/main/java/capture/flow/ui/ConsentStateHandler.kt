/*
 * Reacts to a consent state by showing the consent screen on the flow, or hiding it and the
 * current step, and then applying dark mode.
 */
package capture.flow.ui

import capture.flow.extensions.needsConsentFlow
import consent.model.ConsentState

internal class ConsentStateHandler(
        private val isRestoringState: Boolean,
        private val flow: CaptureFlow,
        private val isSystemDarkModeEnabled: Boolean
) : (ConsentState) -> Unit {
    override fun invoke(consentState: ConsentState) {
        // Skips everything, dark mode included, while state is being restored.
        if (isRestoringState) return

        if (flow.ixsafenConfig.needsConsentFlow()) {
            flow.showConsentScreen(consentState.shouldAskForConsent)
        } else {
            flow.hideConsentScreen(consentState.shouldAskForConsent)
            flow.hideStep()
        }

        flow.applyDarkMode(isSystemDarkModeEnabled)
    }
}
