package app.config2.flow.navigation

/**
 * screen is nullable, so a Reset can carry no target screen.
 */
data class Reset(
    val screen: Screen?
) : NavigationCommand()
