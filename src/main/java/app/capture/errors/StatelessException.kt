package app.capture.errors

import text.codec.StringDecoder

/**
 * A checked Exception, not a runtime one, and not tagged with SdkErrorMarker.
 */
internal object StatelessException : Exception(
  StringDecoder.decode("RGmC")
)
