/*
 * Reports the Build manufacturer string under the MANUFACTURER signal type.
 */
package device.signals

import android.os.Build
import runtime.strings.StringDecoder

object ManufacturerSignal : LazySignal(
    signal = SignalType.MANUFACTURER,
    name = StringDecoder.decode("5jY"),
    computeValue = { Build.MANUFACTURER },
)
