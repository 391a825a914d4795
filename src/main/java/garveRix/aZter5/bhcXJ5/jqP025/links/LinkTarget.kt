/*
 * Seven URL-wrapping variants of one sealed type, so a when over LinkTarget can be exhaustive.
 * Each data class compares equal by its URL.
 */
package garveRix.aZter5.bhcXJ5.jqP025.links

import java.net.URL

sealed class LinkTarget {
    data class WebViewUrl(val url: URL) : LinkTarget()
    data class CustomTabUrl(val url: URL) : LinkTarget()
    data class BrowserUrl(val url: URL) : LinkTarget()
    data class IntentUrl(val url: URL) : LinkTarget()
    data class DeepLinkUrl(val url: URL) : LinkTarget()
    data class ExternalUrl(val url: URL) : LinkTarget()
    data class FallbackUrl(val url: URL) : LinkTarget()
}
