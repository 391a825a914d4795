/*
 * Fetches three payloads (banner, PC and vendor data) from remote endpoints over synchronous
 * Retrofit calls, and caches each raw response text in shared preferences. The constructor calls
 * loadPreferences, which reads the stored credentials, language, SDK version and locale codes into
 * lateinit fields. Each fetch method then builds its own client. That client's interceptor copies
 * those fields into request headers through the matching companion function. Each fetch logs the
 * body, status and elapsed time, and substitutes a fallback string when no body arrives. It then
 * writes the result to preferenceStore and returns it wrapped in a new JSONObject.
 */
package garveRix.aZter5.bhcXJ5.jqP025.nt3jW3.checks

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.privacy.cmp.sdk.R
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.MessageLogger
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PreferenceWriter
import app.privacy.sdk.core.internal.logging.Logger2
import com.app.privacy.sdk.internal.storage.SharedStore
import runtime.strings.StringDecoder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

// SDK API call to fetch the banner, PC & Vendor Data

class SdkDataFetcher(val context: Context) {
    /**
     * Only loadPreferences sets these fields. The header interceptors read them when a request is
     * sent, so reading one before loadPreferences finishes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var authToken: String
    lateinit var appId: String
    lateinit var domainId: String
    lateinit var sdkVersion: String
    lateinit var language: String
    lateinit var countryCode: String
    lateinit var regionCode: String
    /**
     * Every PreferenceWriter.putPreference call in the fetch methods writes here. It is a separate
     * SharedStore instance from the one whose prefs are read in init.
     */
    val preferenceStore: SharedStore

    init {
        val preferences = SharedStore(context).getPrefs()
        preferenceStore = SharedStore(context)
        // This must run in init so that every lateinit field is assigned before any fetch method
        // can trigger the interceptors.
        loadPreferences(preferences)
    }

    /**
     * Blocks the calling thread until the request completes or fails, so it must not run on
     * Android's main thread, where network access throws NetworkOnMainThreadException.
     */
    fun fetchBannerData(): JSONObject {
        val statusLogTag = StringDecoder.decode("5V5v")
        val responseBodyTag = StringDecoder.decode("5V5f")
        val statusCodeTag = StringDecoder.decode("5V5R")

        val baseUrl = StringDecoder.decode("5V5G")

        // A new Retrofit and OkHttpClient are built on every call. The scalars converter delivers
        // the body as an unparsed String, which matches ConfigApi's Call<String>.
        val client = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(
                OkHttpClient.Builder()
                    .addInterceptor { request ->
                        addBannerHeaders(this, request)
                    }
                    .build()
            )
            .build()

        val apiEndPoint = StringDecoder.decode("5V5C")
        val api = client.create(ConfigApi::class.java)

        // Make the synchronous API call
        var response: retrofit2.Response<String>? = null
        var error: IOException? = null
        // The endpoint goes through @Url and is resolved against baseUrl; an absolute URL here
        // would replace the base entirely.
        val call = api.fetch(apiEndPoint)

        try {
            // execute throws IOException when the connection fails. An HTTP error status does not
            // throw; it returns a Response whose body() is null.
            response = call?.execute()
        } catch (e: IOException) {
            error = e
        }

        if (error == null) {
            try {
                Logger2.log(statusLogTag, Log.INFO, "$responseBodyTag${response?.body()}")
                Logger2.log(statusLogTag, Log.INFO, "$statusCodeTag${response?.code()}")
                // This line is reached only when execute returned, so response is set. Example:
                // sent at 1000 ms and received at 2234 ms gives 1234 ms, which is formatted as 1
                // second and 234 ms, "1.234 s".
                val elapsedMillis = response!!.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                Logger2.log("OT_NETWORK_CALL_TIME", Log.DEBUG, String.format("%s %d.%03d s", "Time taken for Banner data fetch: ", TimeUnit.MILLISECONDS.toSeconds(elapsedMillis), elapsedMillis % 1000L))
            } catch (e: IOException) {
                error = e
            }
        }

        // Failures are logged at INFO level and not rethrown; the method still stores and returns
        // a value below.
        if (error != null) {
            // Log the error if the call failed
            Logger2.log(statusLogTag, Log.INFO, "${StringDecoder.decode("5V5F")}${error.message}")
        }

        // Process the response and store it in preferenceStore
        val jsonResponse = JSONObject()
        // The fallback string applies both when the call threw and when the server answered with a
        // non-2xx status, since body() is null in either case.
        val responseBody = response?.body() ?: StringDecoder.decode("5V5M")
        // This runs on every outcome, so a failed fetch overwrites any previously cached banner
        // response with the fallback string.
        PreferenceWriter.putPreference(preferenceStore, StringDecoder.decode("5V5p"), responseBody)
        jsonResponse.put(StringDecoder.decode("5V5x"), responseBody)

        return jsonResponse
    }

    /**
     * Takes credentials from the given preferences and version and locale codes from the SDK
     * parameters. init calls it with the prefs of a SharedStore.
     */
    fun loadPreferences(preferences: SharedPreferences) {

        val sdkConfig = ConsentPrefsUtil.loadSdkParams(context)
        val authTokenKey = StringDecoder.decode("5V5e")
        val defaultValue = StringDecoder.decode("5V52")
        // When their keys are missing, the auth token, app id and domain id all fall back to the
        // same default value.
        authToken = preferences.getString(authTokenKey, defaultValue)!!
        appId = preferences.getString(StringDecoder.decode("5V5n"), defaultValue)!!
        domainId = preferences.getString(StringDecoder.decode("5V5Q"), defaultValue)!!
        // Language is a fixed value; it is not read from preferences or from the SDK parameters.
        language = StringDecoder.decode("5V59")

        val deafultOtValue = context.getString(R.string.ot_sdk_version_name)
        val otSdkAPIVersion = sdkConfig.getOTSdkAPIVersion()

        // A configured API version that differs from the bundled one takes precedence
        if(!ConsentPrefsUtil.isBlank(otSdkAPIVersion) && !deafultOtValue.equals(otSdkAPIVersion)){
            val otCCPALogMsg = StringDecoder.decode("5V53")
            Logger2.log(StringDecoder.decode("5V5q"), Log.WARN, otCCPALogMsg)
            // Example: with bundled resource version "a", a configured "b" selects "b" here. A
            // blank configured value, or one equal to "a", takes the else branch and keeps "a".
            sdkVersion = otSdkAPIVersion
        }else{
            MessageLogger.log(StringDecoder.decode("5V5X"), deafultOtValue,
                StringDecoder.decode("5V5r"), Log.INFO)
            sdkVersion = deafultOtValue
        }
        // The !! throws NullPointerException when the SDK parameters hold no country or region
        // code, which aborts construction of the fetcher.
        countryCode = sdkConfig.getOTCountryCode()!!
        regionCode = sdkConfig.getOTRegionCode()!!
    }

    // For PC data
    fun fetchPcData(): JSONObject {
        // Follows the same flow as fetchBannerData, with its own tags, base URL, endpoint, header
        // names, fallback and storage key.
        val statusLogTag = StringDecoder.decode("5V5o")
        val responseBodyTag = StringDecoder.decode("5V5E")
        val statusCodeTag = StringDecoder.decode("5V5D")

        val baseUrl = StringDecoder.decode("5V5Y")

        val client = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(
                OkHttpClient.Builder()
                    .addInterceptor { request ->
                        addPcHeaders(this, request)
                    }.build()
            )
            .build()

        val apiEndPoint = StringDecoder.decode("5V5K")
        val api = client.create(ConfigApi::class.java)

        // Make the synchronous API call
        var response: retrofit2.Response<String>? = null
        var error: IOException? = null
        val call = api.fetch(apiEndPoint)

        try {
            response = call?.execute()
        } catch (e: IOException) {
            error = e
        }

        if (error == null) {
            try {
                Logger2.log(statusLogTag, Log.INFO, "$responseBodyTag${response?.body()}")
                Logger2.log(statusLogTag, Log.INFO, "$statusCodeTag${response?.code()}")
                val elapsedMillis = response!!.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                Logger2.log("OT_NETWORK_CALL_TIME", Log.DEBUG, String.format("%s %d.%03d s", "Time taken for PC data fetch: ", TimeUnit.MILLISECONDS.toSeconds(elapsedMillis), elapsedMillis % 1000L))
            } catch (e: IOException) {
                error = e
            }
        }

        if (error != null) {
            // Log the error if the call failed
            Logger2.log(statusLogTag, Log.INFO, "${StringDecoder.decode("5V5t")}${error.message}")
        }

        // Process the response and store it in preferenceStore
        val jsonResponse = JSONObject()
        // As in the banner path, a failed or non-2xx call stores this fallback in place of any
        // earlier cached PC data.
        val responseBody = response?.body() ?: StringDecoder.decode("5V51")
        PreferenceWriter.putPreference(preferenceStore, StringDecoder.decode("5V5L"), responseBody)
        jsonResponse.put(StringDecoder.decode("5V5a"), responseBody)

        return jsonResponse
    }

    // For Vendor data
    fun fetchVendorData(): JSONObject {
        // Mirrors fetchPcData for vendor data; only the tags, URLs, header names, fallback and
        // storage keys change.
        val statusLogTag = StringDecoder.decode("5V5H")
        val responseBodyTag = StringDecoder.decode("5V5d")
        val statusCodeTag = StringDecoder.decode("5V5U")

        val baseUrl = StringDecoder.decode("5V5h")

        val client = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(
                OkHttpClient.Builder()
                    .addInterceptor { request ->
                        addVendorHeaders(this, request)
                    }.build()
            )
            .build()

        val apiEndPoint = StringDecoder.decode("5V5u")
        val api = client.create(ConfigApi::class.java)

        // Make the synchronous API call
        var response: retrofit2.Response<String>? = null
        var error: IOException? = null
        val call = api.fetch(apiEndPoint)

        try {
            response = call?.execute()
        } catch (e: IOException) {
            error = e
        }

        if (error == null) {
            try {
                Logger2.log(statusLogTag, Log.INFO, "$responseBodyTag${response?.body()}")
                Logger2.log(statusLogTag, Log.INFO, "$statusCodeTag${response?.code()}")
                val elapsedMillis = response!!.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                Logger2.log("OT_NETWORK_CALL_TIME", Log.DEBUG, String.format("%s %d.%03d s", "Time taken for Vendor data fetch: ", TimeUnit.MILLISECONDS.toSeconds(elapsedMillis), elapsedMillis % 1000L))

            } catch (e: IOException) {
                error = e
            }
        }

        if (error != null) {
            Logger2.log(statusLogTag, Log.INFO, "${StringDecoder.decode("5V5c")}${error.message}")
        }

        // Process the response and store it in preferenceStore
        val jsonResponse = JSONObject()
        // The method returns normally on failure, so the returned JSONObject holds this fallback
        // string in place of a response body.
        val responseBody = response?.body() ?: StringDecoder.decode("5V5V")
        PreferenceWriter.putPreference(preferenceStore, StringDecoder.decode("5V58"), responseBody)
        jsonResponse.put(StringDecoder.decode("5V5O"), responseBody)

        return jsonResponse
    }

    companion object{
        /**
         * header() replaces any existing header of the same name instead of adding a second one.
         * All seven values come from the fetcher's lateinit fields, which must already be set.
         */
        @JvmStatic
        fun addBannerHeaders(fetcher: SdkDataFetcher, request: Interceptor.Chain): Response {
            val originalRequest = request.request()
            val requestBuilder = originalRequest.newBuilder()
                .header(StringDecoder.decode("5V9"), fetcher.authToken)
                .header(StringDecoder.decode("5Vq"), fetcher.appId)
                .header(StringDecoder.decode("5Vr"), fetcher.domainId)
                .header(StringDecoder.decode("5VD"), fetcher.sdkVersion)
                .header(StringDecoder.decode("5VY"), fetcher.language)
                .header(StringDecoder.decode("5Vo"), fetcher.countryCode)
                .header(StringDecoder.decode("5V1"), fetcher.regionCode)

            // Re-applies the original method and body, so the request stays the same bodyless GET
            // after the headers are added.
            requestBuilder.method(originalRequest.method, originalRequest.body)
            val newRequest = requestBuilder.build()
            // proceed passes the rewritten request down the OkHttp chain, and the response it
            // returns becomes the result of execute in the fetch method.
            return request.proceed(newRequest)
        }

        /**
         * Adds the same seven fetcher values as addBannerHeaders under its own header names; only
         * fetchPcData's client uses it.
         */
        @JvmStatic
        fun addPcHeaders(fetcher: SdkDataFetcher, request: Interceptor.Chain): Response {
            val originalRequest = request.request()
            val requestBuilder = originalRequest.newBuilder()
                .header(StringDecoder.decode("5Vd"), fetcher.authToken)
                .header(StringDecoder.decode("5Vu"), fetcher.appId)
                .header(StringDecoder.decode("5Vc"), fetcher.domainId)
                .header(StringDecoder.decode("5V8"), fetcher.sdkVersion)
                .header(StringDecoder.decode("5VA"), fetcher.language)
                .header(StringDecoder.decode("5VW"), fetcher.countryCode)
                .header(StringDecoder.decode("5VJ"), fetcher.regionCode)

            requestBuilder.method(originalRequest.method, originalRequest.body)
            val newRequest = requestBuilder.build()
            return request.proceed(newRequest)
        }

        /**
         * The vendor-data counterpart: it reads the fetcher's fields at request time, not when the
         * client is built.
         */
        @JvmStatic
        fun addVendorHeaders(fetcher: SdkDataFetcher, request: Interceptor.Chain): Response {
            val originalRequest = request.request()
            val requestBuilder = originalRequest.newBuilder()
                .header(StringDecoder.decode("5Vj"), fetcher.authToken)
                .header(StringDecoder.decode("5VT"), fetcher.appId)
                .header(StringDecoder.decode("5Vi"), fetcher.domainId)
                .header(StringDecoder.decode("5Vs"), fetcher.sdkVersion)
                .header(StringDecoder.decode("5VN"), fetcher.language)
                .header(StringDecoder.decode("5VS"), fetcher.countryCode)
                .header(StringDecoder.decode("5V54"), fetcher.regionCode)

            requestBuilder.method(originalRequest.method, originalRequest.body)
            val newRequest = requestBuilder.build()
            return request.proceed(newRequest)
        }
    }
}
