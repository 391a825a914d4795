/*
 * Chooses the SdkDataSource for a session from the token kind. A demo token yields a
 * DemoApiService built only from the JSON codec. Any other token yields an ApiServiceImpl whose
 * authenticator, endpoints and repositories all share one client.
 */
package api.client

import api.client.demo.DemoApiService
import com.example.android.sdk.capture.internal.token.TokenProvider
import app.sdk.api.client.SdkDataSource
import kotlinx.serialization.json.Json

internal object ApiClientFactory {

    @JvmStatic
    fun create(
        tokenProvider: TokenProvider,
        ixsafenFetcher: ApiClient,
        sdkSource: String?,
        sdkVersion: String?,
        json: Json
    ): SdkDataSource {
        return when {
            // provideToken() is called once here only to pick the branch; the other branch hands
            // the provider itself, not this token, to the authenticator.
            tokenProvider.provideToken().isDemoToken -> DemoApiService(
                json = json
            )

            else -> {
                // applicants() runs only for non-demo tokens, and its single client is shared by
                // all seven collaborators below.
                val client = ixsafenFetcher.applicants()

                // sdkSource and sdkVersion pass through unchanged and may be null.
                ApiServiceImpl(
                    tokenAuthenticator = TokenAuthenticator(
                        tokenProvider = tokenProvider,
                        httpClient = client
                    ),
                    livePhotoEndpoint = LivePhotoUploader(client),
                    documentsEndpoint = DocumentsEndpoint(httpClient = client),
                    checksEndpoint = ChecksEndpoint(httpClient = client),
                    sdkConfigurationRepository = SdkConfigurationRepository(client),
                    workflowsEndpoint = WorkflowsEndpoint(httpClient = client),
                    supportedDocumentsRepository = SupportedDocumentsRepository(client),
                    errorParser = ErrorParserImpl.newInstance(),
                    sdkSource = sdkSource,
                    sdkVersion = sdkVersion,
                )
            }
        }
    }
}
