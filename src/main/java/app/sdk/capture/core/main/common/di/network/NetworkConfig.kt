/*
 * Holds shared network constants: a base URL decoded at runtime, plus connect, read and write
 * timeouts of 5000 ms (five seconds) each.
 */
package app.sdk.capture.core.main.common.di.network

import runtime.strings.StringDecoder

class NetworkConfig {
    companion object {

        @JvmField
        val IXSAFEN_API_BASE_URL: String = StringDecoder.decode("5NY")

        const val NETWORK_CONNECT_TIMEOUT_MS = 5000L
        const val NETWORK_READ_TIMEOUT_MS = 5000L
        const val NETWORK_WRITE_TIMEOUT_MS = 5000L

    }
}
