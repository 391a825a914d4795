/*
 * Implements FrameDetector by ignoring both the frame and the validator and emitting true, so
 * every frame passes.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.eDS0Q7.textdetect

import io.reactivex.rxjava3.core.Single

import javax.inject.Inject
import app.document.fields.TextValidator
import app.config2.ui.capture.RegionInfo

class AlwaysTrueDetector @Inject constructor(): FrameDetector {

    //region Public Methods
    override fun detect(
        frame: RegionInfo,
        validator: TextValidator
    ): Single<Boolean> =
        Single.just(true)
    //endregion
}
