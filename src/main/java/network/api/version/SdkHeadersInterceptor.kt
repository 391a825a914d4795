package network.api.version

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the SDK's version and variant, and the wrapper's platform and version, with each request (as JSON). */
class SdkHeadersInterceptor(
    sdkVersion: String,
    sdkVariant: String,
    sdkWrapperPlatform: String,
    sdkWrapperVersion: String,
    json: Json
) : Interceptor {

    private val sdkHeader = json.encodeToString(
        JsonObject.serializer(),
        JsonObject(
            mapOf(
                "sdk_version" to JsonPrimitive(sdkVersion),
                "sdk_variant" to JsonPrimitive(sdkVariant),
                "wrapper_platform" to JsonPrimitive(sdkWrapperPlatform),
                "wrapper_version" to JsonPrimitive(sdkWrapperVersion)
            )
        )
    )

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(HEADER, sdkHeader).build())

    private companion object {
        const val HEADER = "X-Sdk-Info"
    }
}
