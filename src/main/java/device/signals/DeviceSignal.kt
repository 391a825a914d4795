/*
 * Reports the Build device string under the DEVICE signal type.
 */
package device.signals

import android.os.Build
import runtime.strings.StringDecoder

object DeviceSignal : LazySignal(
    signal = SignalType.DEVICE,
    name = StringDecoder.decode("5jF"),
    computeValue = { Build.DEVICE },
)
