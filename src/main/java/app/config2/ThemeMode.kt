package app.config2

/** The flow's theme: light, dark, or following the device (AUTOMATIC). */
enum class ThemeMode {
    LIGHT,
    DARK,
    AUTOMATIC
}
