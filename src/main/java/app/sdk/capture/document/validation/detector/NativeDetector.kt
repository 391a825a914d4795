package app.sdk.capture.document.validation.detector

import javax.inject.Inject

/**
 * The on-device glare detector. This app ships no native detector library, so it reports itself
 * unavailable and glare is left to the server's check.
 */
open class NativeDetector @Inject constructor() {
    open fun isAvailable(): Boolean = false
}
