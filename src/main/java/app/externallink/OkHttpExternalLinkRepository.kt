package app.externallink

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import javax.inject.Inject
import java.net.URL

internal class OkHttpExternalLinkRepository @Inject constructor(
        private val okHttpClient: OkHttpClient
) : ExternalLinkFetcher {

    override suspend fun fetchExternalLink(url: URL): Result<ExternalLinkResult> {
        // The enqueued callback resumes this continuation exactly once, with either a success or a
        // failure.
        return suspendCancellableCoroutine { continuation ->
            val call = okHttpClient.newCall(Request.Builder().url(url).build())
            call.enqueue(
                            ExternalLinkCallback(
                                    continuation = continuation
                            )
                    )
            // Cancelling this coroutine cancels only this request, leaving other calls on the
            // shared client untouched.
            continuation.invokeOnCancellation {
                call.cancel()
            }
        }
    }
}
