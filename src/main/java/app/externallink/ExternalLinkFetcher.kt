/*
 * Suspending contract that resolves a URL into a Result-wrapped link result.
 */
package app.externallink

import java.net.URL

internal interface ExternalLinkFetcher {
    suspend fun fetchExternalLink(url: URL): Result<ExternalLinkResult>
}
