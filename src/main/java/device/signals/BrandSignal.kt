/*
 * Reports the Build brand string under the BRAND signal type.
 */
package device.signals

import android.os.Build
import runtime.strings.StringDecoder

object BrandSignal : LazySignal(
    signal = SignalType.BRAND,
    name = StringDecoder.decode("5jQ"),
    computeValue = { Build.BRAND },
)
