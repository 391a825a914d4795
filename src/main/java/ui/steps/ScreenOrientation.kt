package ui.steps

/** The screen's orientation as the capture screens tell it apart. */
enum class ScreenOrientation {
    PORTRAIT,
    LANDSCAPE,
}
