/*
 * Callback interface that receives a CountryCode through its single method.
 */
package app.ui.country

import app.config2.capture.CountryCode

interface CountrySelectionListener {
    fun onCountrySelected(countryCode: CountryCode)
}
