package com.sdk.workflow.core.ui

import app.sdk.shared.common.base.workflow.screen.stack.ScreenStack
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.HomeScreen

/**
 * Returns true if every screen in the current snapshot is a [HomeScreen].
 */
private fun ScreenStack.allScreensTransient(): Boolean {
    // An empty snapshot also returns true, since nothing remains after filtering.
    val contentScreens = currentScreensSnapshot.filterNot { it is HomeScreen }
    return contentScreens.isEmpty()
}
