/*
 * Value pair of integer ids whose toString puts both between decoded fragments.
 */
package app.exceptions

import runtime.strings.StringDecoder

data class TitleSubtitlePair(val title: Int, val subtitle: Int? = null) {
    /**
     * A null subtitle is printed as the text null.
     */
    override fun toString() =
        StringDecoder.decode("RR5F") +
                title + StringDecoder.decode("RR5M") + subtitle + StringDecoder.decode("RR5p")

}
