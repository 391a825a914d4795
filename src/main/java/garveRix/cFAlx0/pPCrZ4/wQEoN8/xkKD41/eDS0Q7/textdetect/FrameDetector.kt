package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.eDS0Q7.textdetect

import app.config2.ui.capture.RegionInfo
import app.document.fields.TextValidator
import io.reactivex.rxjava3.core.Single

/** Tells whether a frame's document region passes [validator] (for example, holds its expected text). */
interface FrameDetector {
    fun detect(frame: RegionInfo, validator: TextValidator): Single<Boolean>
}
