/*
 * Reports the Build ID string under the BUILD_ID signal type.
 */
package device.signals

import android.os.Build
import runtime.strings.StringDecoder

object BuildIdSignal : LazySignal(
    signal = SignalType.BUILD_ID,
    name = StringDecoder.decode("5jK"),
    computeValue = { Build.ID },
)
