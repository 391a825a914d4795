package app.ui.alternatives

/**
 * Stands for the country of a document step when no single country is fixed.
 */
enum class CountryAlternatives {
    NO_COUNTRY
}
