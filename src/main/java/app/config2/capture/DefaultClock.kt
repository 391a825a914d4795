/*
 * Produces real wall-clock values for the Clock interface. It is injectable with no dependencies.
 */
package app.config2.capture

import javax.inject.Inject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import runtime.strings.StringDecoder

internal class DefaultClock @Inject constructor() : Clock {

  override val currentTimeIsoFormat: String
    get() {
      val calendar = Calendar.getInstance()
      // A new formatter on each call avoids sharing the thread-unsafe SimpleDateFormat, and
      // Locale.US keeps digits consistent across device locales.
      val dateFormat = SimpleDateFormat(StringDecoder.decode("RRwn"), Locale.US)
      return dateFormat.format(calendar.time)
    }

  override val currentTimestamp: Long
    get() {
      return System.currentTimeMillis()
    }
}
