package app.config2.flow.navigation

interface Navigator {

    /**
     * Taking a list lets callers pass several commands in one call.
     */
    fun executeCommands(navigationCommands: List<NavigationCommand>)

    /** Opens [screen] on top of the current one. */
    fun navigate(screen: Screen) = executeCommands(listOf(Forward(screen)))

    /** Shows [screen] in place of the current one. */
    fun replace(screen: Screen) = executeCommands(listOf(Replace(screen)))

    /** Goes back until [screen] is on top. */
    fun backTo(screen: Screen) = executeCommands(listOf(Reset(screen)))

    /** Leaves the screen on top and goes back to the one below it. */
    fun exitCurrentScreen() = executeCommands(listOf(Back))
}
