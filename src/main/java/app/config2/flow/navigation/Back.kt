package app.config2.flow.navigation

/**
 * Leaves the screen on top of the stack.
 */
object Back : NavigationCommand()
