package com.app.domain.driver.navigation

import app.config2.flow.navigation.Navigator
import com.sdk.workflow.core.ui.LoadingScreen

/** Shows the loading screen in place of the task's screen while its result is submitted. */
fun showSubmitting(navigator: Navigator) = navigator.replace(LoadingScreen)
