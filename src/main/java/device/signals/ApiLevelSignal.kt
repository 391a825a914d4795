/*
 * Reports the platform SDK level as decimal text; for example, 34 becomes "34".
 */
package device.signals

import android.os.Build
import runtime.strings.StringDecoder

object ApiLevelSignal : LazySignal(
    signal = SignalType.API_LEVEL,
    name = StringDecoder.decode("5jn"),
    computeValue = { Build.VERSION.SDK_INT.toString() },
)
