/*
 * Builds the Retrofit instance that creates the SDK's HTTP service proxies, starting from a copy
 * of a caller-supplied OkHttpClient. The init block runs once. It puts auth, SDK-header, logging
 * and version interceptors ahead of the client's own interceptors, then sets fixed timeouts and
 * HTTP/1.1 only. It also swaps in TlsSocketFactory, pins certificates for the base URL host when
 * pins are given, and wires the supplied Json converter and an RxJava 3 call adapter. Instances
 * come from create, and service proxies come from api or applicants.
 */
package api.client

import com.example.android.sdk.capture.internal.token.TokenProvider
import com.example.api.client.token.ApiToken
import app.logging.AppLog.Forest as Logger
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import network.api.version.SdkHeadersInterceptor
import network.api.version.VersionInterceptor
import runtime.strings.StringDecoder
import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The constructor parameters are read only inside init and are not kept as fields.
 */
class ApiClient private constructor(
    okHttpClient: OkHttpClient,
    tokenProvider: TokenProvider,
    baseUrl: String,
    certificatePinningPKs: Array<String>?,
    sdkVersion: String,
    sdkVariant: String,
    sdkWrapperPlatform: String,
    sdkWrapperVersion: String,
    json: Json
) {
    private val retrofit: Retrofit

    companion object {
        private val TAG = StringDecoder.decode("RR6z")

        /**
         * Connect and read use 30 s, while writes use the longer 60 s limit.
         */
        private const val TIMEOUT_SECONDS = 30
        private const val WRITE_TIMEOUT_SECONDS = 60

        @JvmStatic
        fun create(
            okHttpClient: OkHttpClient,
            tokenProvider: TokenProvider,
            baseUrl: String,
            certificatePinningPKs: Array<String>?,
            sdkVersion: String,
            sdkVariant: String,
            sdkWrapperPlatform: String,
            sdkWrapperVersion: String,
            json: Json
        ) =
            ApiClient(
                okHttpClient = okHttpClient,
                tokenProvider = tokenProvider,
                baseUrl = baseUrl,
                certificatePinningPKs = certificatePinningPKs,
                sdkVersion = sdkVersion,
                sdkVariant = sdkVariant,
                sdkWrapperPlatform = sdkWrapperPlatform,
                sdkWrapperVersion = sdkWrapperVersion,
                json = json,
            )
    }

    init {
        val errorLogMessage = StringDecoder.decode("RR6T")
        val trustManagerErrorPrefix = StringDecoder.decode("RR67")
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
        // newBuilder copies the caller's client, so the passed okHttpClient is left unchanged but
        // shares its connection pool and dispatcher with the result.
        val okHttpClientBuilder = okHttpClient.newBuilder()
        // This snapshot is taken before the interceptors below are added, so addInterceptors later
        // moves exactly the caller's interceptors to the end.
        val savedInterceptors = okHttpClientBuilder.interceptors().toMutableList()
        // Application interceptors run in the order they are added, so the logging interceptor
        // does not see request changes made by VersionInterceptor or by the caller's interceptors.
        okHttpClientBuilder
            .addInterceptor(AuthInterceptor(tokenProvider))
            .addInterceptor(
                SdkHeadersInterceptor(
                    sdkVersion,
                    sdkVariant,
                    sdkWrapperPlatform,
                    sdkWrapperVersion,
                    json
                )
            )
            .addInterceptor(loggingInterceptor)
            .connectTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .protocols(listOf(Protocol.HTTP_1_1))
            .retryOnConnectionFailure(true)
            .addInterceptor(VersionInterceptor())

        // the client's own interceptors run after the ones added above
        okHttpClientBuilder.addInterceptors(savedInterceptors)

        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            )
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            // Anything other than exactly one X509TrustManager makes error() throw
            // IllegalStateException. None of the catch blocks below handle it, so construction
            // fails.
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                error("$trustManagerErrorPrefix${trustManagers.contentToString()}")
            }
            val trustManager = trustManagers[0] as X509TrustManager
            // The platform default trust manager is kept, so certificates are still checked
            // against the system trust store.
            val tlsSocketFactory = TlsSocketFactory()
            okHttpClientBuilder.sslSocketFactory(tlsSocketFactory, trustManager)
        } catch (ex: KeyManagementException) {
            // For these three exceptions only a log entry is written, and the builder keeps the
            // socket settings copied from okHttpClient.
            Logger.e(TAG, errorLogMessage)
        } catch (ex: NoSuchAlgorithmException) {
            Logger.e(TAG, errorLogMessage)
        } catch (ex: KeyStoreException) {
            Logger.e(TAG, errorLogMessage)
        }

        // A null or empty array skips pinning. Otherwise pins apply only to the host of baseUrl,
        // so other hosts reached through this client are not pinned.
        if (hasCertificatePins(certificatePinningPKs)) {
            okHttpClientBuilder.applyCertificatePinner(baseUrl.toHttpUrl().host, certificatePinningPKs)
        }

        val contentType = StringDecoder.decode("RR6i").toMediaType()
        val okClient = okHttpClientBuilder.build()
        retrofit = Retrofit.Builder()
            .client(okClient)
            .addConverterFactory(json.asConverterFactory(contentType))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .baseUrl(normalizeBaseUrl(baseUrl))
            .build()
    }

    private fun hasCertificatePins(certificatePinningPKs: Array<String>?): Boolean {
        return !certificatePinningPKs.isNullOrEmpty()
    }

    private fun normalizeBaseUrl(url: String): String {
        // The suffix is appended at most once, and a URL already ending in it is returned
        // unchanged.
        val suffix = StringDecoder.decode("RR6s")
        return when {
            url.endsWith(suffix) -> url
            else -> url + suffix
        }
    }

    /**
     * This replaces any pinner the copied builder carried. With several pins for one host, a chain
     * passes if any one of them matches.
     */
    private fun OkHttpClient.Builder.applyCertificatePinner(
        hostname: String,
        certificatePinningPKs: Array<String>?
    ) {
        val certificatePinner = CertificatePinner.Builder()
            .apply {
                certificatePinningPKs.orEmpty().forEach { pin ->
                    add(hostname, pin)
                }
            }
            .build()

        this.certificatePinner(certificatePinner)
    }

    /**
     * Each call builds a new proxy, and all proxies share the client and converter built in init.
     */
    fun <T : Any> api(clazz: Class<T>): T {
        return retrofit.create(clazz)
    }

    /**
     * The token is read from tokenProvider on every request, so a replaced token takes effect on
     * the next call.
     */
    private class AuthInterceptor(
        private val tokenProvider: TokenProvider
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val authRequest = chain.request().newBuilder()
            val token = tokenProvider.provideToken()
            val headerForExternalId = StringDecoder.decode("RR65s")
            val headerForoAuth = StringDecoder.decode("RR65i")
            // An ApiToken gets two headers: the app id (or a fallback when appId is null) and the
            // prefixed token. Other token types get only the token header, with a different
            // prefix. addHeader appends, so same-named headers already on the request remain.
            if (token is ApiToken) {
                authRequest.addHeader(
                    headerForExternalId,
                    token.appId ?: StringDecoder.decode("RR65B")
                ) // fallback when the token has no app id
                authRequest.addHeader(headerForoAuth, "${StringDecoder.decode("RR65l")}${token.tokenValue}")
            } else {
                authRequest.addHeader(headerForoAuth, "${StringDecoder.decode("RR65N")}${token.tokenValue}")
            }
            return chain.proceed(authRequest.build())
        }
    }

    /**
     * Works like api(ApiService::class.java), returning a fresh proxy on each call.
     */
    internal fun applicants(): ApiService {
        return this.api(ApiService::class.java)
    }
}
