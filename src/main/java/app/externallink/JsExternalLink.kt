package app.externallink

import runtime.strings.StringDecoder

/**
 * Represents an successful state received after [ExternalLinkFetcher.fetchExternalLink].
 * This state will always contain the javascript code for loading the external link.
 */
internal data class JsExternalLink(
        val jsCode: String,
) : ExternalLinkResult {

    /**
     * Printing an instance outputs the whole jsCode, including the encoded body.
     */
    override fun toString() = "${StringDecoder.decode("Rfa1")}$jsCode)"
}
