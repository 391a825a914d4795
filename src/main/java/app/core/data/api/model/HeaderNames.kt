/*
 * Holds a single private header-name constant, decoded from an encoded string by StringDecoder
 * when the object first initializes.
 */
package app.core.data.api.model

import runtime.strings.StringDecoder

object HeaderNames {
    private val HEADER_ACCEPT_LANGUAGE = StringDecoder.decode("Rfm5n")
}
