package app.config2.flow.navigation

/**
 * As a data class, two Forward commands are equal when their screens are equal.
 */
data class Forward(
    val screen: Screen
) : NavigationCommand()
