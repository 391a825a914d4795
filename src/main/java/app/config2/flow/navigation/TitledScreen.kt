package app.config2.flow.navigation

interface TitledScreen : Screen {

    /**
     * Android resource id for this screen's title.
     */
    val titleResId: Int
}
