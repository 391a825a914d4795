package api.client

import app.sdk.api.client.SdkDataSource
import com.example.android.sdk.capture.internal.token.TokenProvider

/** The SDK's data source over the API client: its endpoints, each over the client's [ApiService]. */
internal class ApiServiceImpl(
    val tokenAuthenticator: TokenAuthenticator,
    val livePhotoEndpoint: LivePhotoUploader,
    val documentsEndpoint: DocumentsEndpoint,
    val checksEndpoint: ChecksEndpoint,
    val sdkConfigurationRepository: SdkConfigurationRepository,
    val workflowsEndpoint: WorkflowsEndpoint,
    val supportedDocumentsRepository: SupportedDocumentsRepository,
    val errorParser: ErrorResponseParser,
    val sdkSource: String?,
    val sdkVersion: String?,
) : SdkDataSource

/** Authenticates the client's calls with the provider's token. */
internal class TokenAuthenticator(val tokenProvider: TokenProvider, val httpClient: ApiService)

internal class DocumentsEndpoint(val httpClient: ApiService)

internal class ChecksEndpoint(val httpClient: ApiService)

internal class WorkflowsEndpoint(val httpClient: ApiService)
