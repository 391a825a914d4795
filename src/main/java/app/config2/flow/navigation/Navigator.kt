package app.config2.flow.navigation

interface Navigator {

    /**
     * Taking a list lets callers pass several commands in one call.
     */
    fun executeCommands(navigationCommands: List<NavigationCommand>)
}
