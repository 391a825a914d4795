/*
 * An exception with no parameters whose fixed message comes from StringDecoder.decode.
 */
package com.sdk.capture.lib.ui.camera.liveness.domain.errors

import runtime.strings.StringDecoder

class LivenessException : Exception(StringDecoder.decode("RGzZ"))
