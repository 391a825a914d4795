package app.config2.capture

import java.util.Locale

/** Country names as the device's language writes them. */
object CountryNames {
    fun getDisplayName(countryCode: CountryCode): String = Locale("", countryCode.name).displayCountry
}
