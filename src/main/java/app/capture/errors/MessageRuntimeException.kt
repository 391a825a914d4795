package app.capture.errors

/**
 * Like the object errors it carries SdkErrorMarker, but with a caller-supplied message.
 */
internal class MessageRuntimeException(message: String) :
  RuntimeException(message),
  SdkErrorMarker
