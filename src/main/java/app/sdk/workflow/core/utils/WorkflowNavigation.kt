package app.sdk.workflow.core.utils

import app.config2.flow.navigation.Navigator
import com.sdk.workflow.core.ui.LoadingScreen

/** Opens the workflow's start: its loading screen, shown while the first task is polled. */
fun navigateToStart(navigator: Navigator) = navigator.replace(LoadingScreen)

/** Goes back from the task's screens to the loading screen while the task is completed. */
fun Navigator.showLoading() = backTo(LoadingScreen)

/** Leaves a task's capture screens, back to the loading screen the next task starts from. */
fun finishFlow(navigator: Navigator) = navigator.backTo(LoadingScreen)
