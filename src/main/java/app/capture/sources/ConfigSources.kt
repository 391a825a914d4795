/*
 * Exposes two decoded source labels as static fields for Java callers.
 */
package app.capture.sources

import runtime.strings.StringDecoder

internal object ConfigSources {
    @JvmField
    val LOCAL: String = StringDecoder.decode("RRQx")

    @JvmField
    val REMOTE: String = StringDecoder.decode("RRQZ")
}
