package app.verification.capture.internal.navigation

import com.sdk.workflow.core.ui.HomeScreen
import app.config2.flow.navigation.Navigator

/**
 * Shorthand so every capture screen returns to the same HomeScreen destination.
 */
fun Navigator.backToHome() {
    backTo(HomeScreen)
}
