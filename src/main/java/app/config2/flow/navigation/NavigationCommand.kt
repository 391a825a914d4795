package app.config2.flow.navigation

/**
 * Sealed, so a when over commands can cover every subtype without an else branch.
 */
sealed class NavigationCommand
