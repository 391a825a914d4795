/*
 * Reports the Build board string under the BOARD signal type.
 */
package device.signals

import android.os.Build
import runtime.strings.StringDecoder

object BoardSignal : LazySignal(
    signal = SignalType.BOARD,
    name = StringDecoder.decode("5jR"),
    computeValue = { Build.BOARD },
)
