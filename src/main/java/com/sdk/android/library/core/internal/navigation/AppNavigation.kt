package com.sdk.android.library.core.internal.navigation

import app.common.SchedulerProvider
import app.config2.flow.navigation.NavigationCommand
import app.config2.flow.navigation.Navigator
import app.sdk.shared.common.base.workflow.screen.stack.ScreenStack
import com.sdk.android.library.core.internal.navigation.manager.NavigationManagerHolder

/**
 * One screen stack with the [navigator] that changes it and the [navigationManagerHolder] that
 * shows its top screen. Commands run on the ui scheduler, in the order they were given.
 */
class AppNavigation(private val schedulersProvider: SchedulerProvider) {

    val screenStack = ScreenStack()

    val navigationManagerHolder = NavigationManagerHolder(screenStack)

    val navigator: Navigator = object : Navigator {
        override fun executeCommands(navigationCommands: List<NavigationCommand>) {
            schedulersProvider.ui.scheduleDirect {
                navigationCommands.forEach(screenStack::apply)
                navigationManagerHolder.showTopScreen()
            }
        }
    }
}
