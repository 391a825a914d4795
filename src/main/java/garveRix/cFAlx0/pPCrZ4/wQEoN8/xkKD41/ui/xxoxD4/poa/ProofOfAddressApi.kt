/*
 * Retrofit endpoint, tagged with API version v3.3, that fetches the list of countries supported
 * for proof-of-address reports.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.xxoxD4.poa

import io.reactivex.rxjava3.core.Single
import network.api.version.API
import retrofit2.http.GET

interface ProofOfAddressApi {

    @GET("/report_types/proof_of_address/supported_countries")
    @API(version = "v3.3")
    fun getSupportedCountries(): Single<List<SupportedCountry>>
}
