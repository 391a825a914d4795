package com.app.domain.driver.navigation

import app.config2.flow.navigation.Navigator
import com.sdk.workflow.core.ui.LoadingScreen

/** Goes back from the task's screens to the loading screen while its result is submitted. */
fun showSubmitting(navigator: Navigator) = navigator.backTo(LoadingScreen)
