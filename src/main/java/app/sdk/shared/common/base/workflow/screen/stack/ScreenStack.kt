package app.sdk.shared.common.base.workflow.screen.stack

import app.config2.flow.navigation.Back
import app.config2.flow.navigation.ClearStack
import app.config2.flow.navigation.Forward
import app.config2.flow.navigation.NavigationCommand
import app.config2.flow.navigation.Replace
import app.config2.flow.navigation.Reset
import app.config2.flow.navigation.Screen

/**
 * The screens a navigation shows, the last one on top; navigation commands push and pop them.
 */
class ScreenStack {

    private val screens = ArrayList<Screen>()

    val currentScreensSnapshot: List<Screen>
        get() = screens.toList()

    fun apply(command: NavigationCommand) {
        when (command) {
            is Forward -> screens.add(command.screen)
            is Replace -> {
                screens.removeLastOrNull()
                screens.add(command.screen)
            }
            // Back to the given screen; without one, or when it is not on the stack, back to the first screen.
            is Reset -> {
                val index = command.screen?.let { screens.lastIndexOf(it) }?.takeIf { it >= 0 } ?: 0
                while (screens.size > index + 1) screens.removeAt(screens.lastIndex)
            }
            ClearStack -> screens.clear()
            Back -> screens.removeLastOrNull()
        }
    }
}
