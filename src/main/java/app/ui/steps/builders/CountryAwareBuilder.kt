/*
 * Base for builders whose country setter returns the concrete builder type for chaining.
 */
package app.ui.steps.builders

import app.config2.capture.CountryCode

abstract class CountryAwareBuilder<T : app.ui.steps.builders.DocumentBuilder> : DocumentBuilder() {

    abstract fun withCountry(countryCode: CountryCode): T
}
