/*
 * Singleton runtime exception tagged with SdkErrorMarker, whose message is decoded at
 * initialization.
 */
package app.capture.errors

import runtime.strings.StringDecoder

internal object AbortedRuntimeException :
  RuntimeException(
    StringDecoder.decode("RGmG")
  ),
  SdkErrorMarker
