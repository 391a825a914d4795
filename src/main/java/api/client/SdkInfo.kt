/*
 * Holds the SDK version string, decoded once when the object is first accessed.
 */
package api.client

import runtime.strings.StringDecoder

internal object SdkInfo {
    @JvmField
    val SDK_VERSION: String = StringDecoder.decode("RR6M")
}
