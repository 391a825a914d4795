/*
 * Picker event that carries a chosen CountryCode and is compared by that value.
 */
package app.ui.country

import app.config2.capture.CountryCode

data class CountrySelected(val countryCode: CountryCode) : PickerEvent()
