/*
 * Reports the Build display string, read again on every value() call.
 */
package device.signals

import android.os.Build
import runtime.strings.StringDecoder

object DisplaySignal : LazySignal(
    signal = SignalType.DISPLAY,
    name = StringDecoder.decode("5jE"),
    computeValue = { Build.DISPLAY },
)
