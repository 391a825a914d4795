package app.config2.flow.navigation

/**
 * Equality follows the wrapped screen, through the generated data-class equals.
 */
data class Replace(
    val screen: Screen
) : NavigationCommand()
