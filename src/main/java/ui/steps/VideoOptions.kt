/*
 * Flags whether the intro and confirmation videos are shown, and both default to true.
 */
package ui.steps

import runtime.strings.StringDecoder

internal data class VideoOptions(
      val showIntroVideo: Boolean=true,
      val showConfirmationVideo: Boolean=true
): CaptureOptions() {

      /**
       * Replaces the data-class toString by joining decoded literal fragments with the two flag
       * values in declaration order.
       */
      override fun toString(): String {
            return StringBuilder(StringDecoder.decode("RRtJ")).append(showIntroVideo).append(StringDecoder.decode("RRtb"))
                  .append(showConfirmationVideo).append(StringDecoder.decode("RRtk")).toString()
      }
}
