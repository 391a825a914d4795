/*
 * Reports the Build model string under the MODEL signal type.
 */
package device.signals

import android.os.Build
import runtime.strings.StringDecoder

object ModelSignal : LazySignal(
    signal = SignalType.MODEL,
    name = StringDecoder.decode("5jg"),
    computeValue = { Build.MODEL },
)
