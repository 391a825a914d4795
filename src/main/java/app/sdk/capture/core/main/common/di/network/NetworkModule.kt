/*
 * Dagger module that wires the HTTP stack. One singleton OkHttpClient, built from the interceptors
 * of InterceptorProvider, feeds two paths. The first is a Retrofit instance that adds logging and
 * timeouts, and LivenessApi is created from it. The second is a singleton ApiClient whose base URL
 * comes from the current token. Every other service interface and the SdkDataSource are obtained
 * from that ApiClient. All of these consumers share the Json parser from JsonDefaults.
 */
package app.sdk.capture.core.main.common.di.network

import api.client.ApiClient
import api.client.ApiClientFactory
import api.client.JsonDefaults
import app.sdk.api.client.SdkDataSource
import app.sdk.client.api.core.SdkConfig
import app.sdk.capture.core.main.data.applicant.info.network.ApplicantApi
import app.analytics.event3.ProfileApi
import app.analytics.event3.VideoApi
import app.sdk.capture.core.main.data.network.InterceptorProvider
import app.analytics.api.PerformanceApi
import com.example.android.sdk.capture.internal.token.TokenProvider
import app.sdk.capture.core.main.identity.IdentityInteractor
import ui.liveness.LivenessApi
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.xxoxD4.poa.ProofOfAddressApi
import app.sdk.capture.core.main.ui.screen.network.ScreenApi
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.zNB3l5.ttdr72.zDpHC3.uAc0G0.documentapi.DocumentApi
import javax.inject.Singleton
import dagger.Module
import dagger.Provides
import runtime.strings.StringDecoder
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

@Module
object NetworkModule {
    @Singleton
    @Provides
    internal fun provideRetrofit(
        okHttpClient: OkHttpClient,
        json: Json,
    ): Retrofit {

        // Set basic level for logging interceptor
        val loggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

        // newBuilder keeps the base client's connection pool and interceptors but changes only
        // this copy. The logging, the five-second timeouts and the disabled retry therefore apply
        // to Retrofit calls and not to the ApiClient. With retryOnConnectionFailure(false), a
        // failed connection surfaces as an error instead of being retried silently.
        val okHttpClientWithTimeout = okHttpClient.newBuilder()
            .addInterceptor(loggingInterceptor)
            .connectTimeout(NetworkConfig.NETWORK_CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .readTimeout(NetworkConfig.NETWORK_READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .writeTimeout(NetworkConfig.NETWORK_WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(false)
            .build()

        // toMediaType throws IllegalArgumentException if the decoded text is not a valid media
        // type, so a bad value fails when Retrofit is first built.
        val contentType = StringDecoder.decode("5NX").toMediaType()

        // The RxJava3 adapter lets interface methods return Rx types. Retrofit rejects a base URL
        // that does not end in a slash.
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(json.asConverterFactory(contentType))
            .client(okHttpClientWithTimeout)
            .baseUrl(StringDecoder.decode("5Nr"))
            .build()
    }

    @Singleton
    @Provides
    internal fun provideApiService(
        retrofit: Retrofit,
    ): LivenessApi {
        // LivenessApi is the only interface built from this Retrofit. The others go through
        // ApiClient.
        return retrofit.create(LivenessApi::class.java)
    }

    @Provides
    internal fun provideJson(): Json = JsonDefaults.jsonParser

    @Provides
    internal fun provideDocumentApi(ixsafenFetcher: ApiClient): DocumentApi {
        // These unscoped providers call ixsafenFetcher.api again on every injection. Only the
        // ApiClient underneath is a singleton.
        return ixsafenFetcher.api(DocumentApi::class.java)
    }

    @Provides
    internal fun provideScreenApi(ixsafenFetcher: ApiClient): ScreenApi {
        return ixsafenFetcher.api(ScreenApi::class.java)
    }

    @Provides
    internal fun provideVideoApi(ixsafenFetcher: ApiClient): VideoApi {
        return ixsafenFetcher.api(VideoApi::class.java)
    }

    @Provides
    internal fun provideCheckApi(ixsafenFetcher: ApiClient): ProofOfAddressApi {
        return ixsafenFetcher.api(ProofOfAddressApi::class.java)
    }

    @Provides
    internal fun provideApiFromFetcher(ixsafenFetcher: ApiClient): ProfileApi {
        return ixsafenFetcher.api(ProfileApi::class.java)
    }

    @Singleton
    @Provides
    internal fun provideOkHttpClient(
        interceptorProvider: InterceptorProvider,
    ): OkHttpClient {
        // Interceptors are added in list order, which is the order OkHttp runs them. An empty list
        // yields a plain client.
        val builder = OkHttpClient.Builder()
        interceptorProvider.interceptors.forEach {
            builder.addInterceptor(it)
        }

        return builder.build()
    }

    @Provides
    internal fun provideUploadApi(ixsafenFetcher: ApiClient): PerformanceApi {
        return ixsafenFetcher.api(PerformanceApi::class.java)
    }

    @Provides
    internal fun provideInterceptorProvider(): InterceptorProvider = InterceptorProvider

    @Singleton
    @Provides
    internal fun provideIxsafenFetcher(
        okHttpClient: OkHttpClient,
        tokenProvider: TokenProvider,
        ixsafenConfig: SdkConfig,
        identityInteractor: IdentityInteractor,
        json: Json,
    ): ApiClient {
        // The token is read once, when this singleton is first built. The base URL from buildUrl()
        // therefore stays fixed for the component's lifetime, while tokenProvider is still passed
        // on separately.
        val token = tokenProvider.provideToken()
        // This client receives the base OkHttpClient, without the logging or timeouts added for
        // Retrofit.
        return ApiClient.create(
            okHttpClient = okHttpClient,
            tokenProvider = tokenProvider,
            baseUrl = token.buildUrl(),
            certificatePinningPKs = ixsafenConfig.apiCertificatePinningPKHashes,
            sdkVersion = identityInteractor.sdkVersion,
            sdkVariant = identityInteractor.sdkVariant,
            sdkWrapperPlatform = identityInteractor.wrapperSdkPlatform,
            sdkWrapperVersion = identityInteractor.wrapperSdkVersion,
            json = json,
        )
    }

    @Provides
    internal fun provideApplicantApi(
        ixsafenFetcher: ApiClient,
    ): ApplicantApi {
        return ixsafenFetcher.api(ApplicantApi::class.java)
    }

    @Provides
    internal fun provideSdkDataSource(
        tokenProvider: TokenProvider,
        ixsafenFetcher: ApiClient,
        identityInteractor: IdentityInteractor,
        json: Json,
    ): SdkDataSource {
        // Unscoped, so each injection builds a new SdkDataSource. All of them reuse the singleton
        // ApiClient.
        return ApiClientFactory.create(
            tokenProvider = tokenProvider,
            ixsafenFetcher = ixsafenFetcher,
            sdkSource = identityInteractor.sdkSource,
            sdkVersion = identityInteractor.sdkVersion,
            json = json,
        )
    }
}
