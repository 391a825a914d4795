/*
 * Lets any Navigator go back to HomeScreen by calling backTo.
 */
package app.verification.capture.internal.navigation

import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.HomeScreen
import app.config2.flow.navigation.Navigator

fun Navigator.backToHome() {
    backTo(HomeScreen)
}
