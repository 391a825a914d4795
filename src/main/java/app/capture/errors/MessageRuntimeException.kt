/*
 * Runtime exception carrying a caller-supplied message, tagged with the sealed SdkErrorMarker.
 */
package app.capture.errors

class MessageRuntimeException(message: String) :
  RuntimeException(message),
  SdkErrorMarker
