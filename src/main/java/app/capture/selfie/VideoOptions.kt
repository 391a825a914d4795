/*
 * Holds the two liveness video flags, both defaulting to true; toString joins decoded label
 * strings with each flag's value.
 */
package app.capture.selfie

import runtime.strings.StringDecoder

data class VideoOptions(
  val showIntroVideo: Boolean = true,
  val showConfirmationVideo: Boolean = true,
) {
  override fun toString(): String {
    return buildString {
      append(StringDecoder.decode("RGWf")).append(showIntroVideo)
      append(StringDecoder.decode("RGWG")).append(showConfirmationVideo)
      append(StringDecoder.decode("RGWC"))
    }
  }
}
