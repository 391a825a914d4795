/*
 * Singleton Exception, not tagged with SdkErrorMarker, whose message is decoded once.
 */
package app.capture.errors

import runtime.strings.StringDecoder

internal object StatelessException : Exception(
  StringDecoder.decode("RGmC")
)
