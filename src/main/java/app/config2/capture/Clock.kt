/*
 * Supplies the current time as a formatted string and a millisecond timestamp.
 */
package app.config2.capture

internal interface Clock {
  val currentTimeIsoFormat: String
  val currentTimestamp: Long 
}
