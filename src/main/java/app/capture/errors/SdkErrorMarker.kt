/*
 * Sealed marker interface, implemented here by the three runtime exception types.
 */
package app.capture.errors

internal sealed interface SdkErrorMarker
