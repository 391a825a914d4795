package app.belmetra.model

/** The forms the web module's events take. */
object EventSchemas {
    /** Where an external link opens: in the overlay sheet, or in the device's browser. */
    enum class Schema {
        OVERLAY,
        BROWSER;

        companion object {
            /** The schema named by [name] (any case), or null for none or an unknown one. */
            fun of(name: String?): Schema? = values().firstOrNull { it.name.equals(name, ignoreCase = true) }
        }
    }
}
