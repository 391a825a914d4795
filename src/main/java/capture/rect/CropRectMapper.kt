/*
 * Converts a bounding box from full-frame coordinates into the coordinate space of a crop, exposed
 * as an injectable callable object.
 */
package capture.rect

import javax.inject.Inject
import com.app.client.sdk.capture.core.camera.CameraFrame
import document.model.BoundingBox

class CropRectMapper @Inject constructor() {

    // Moves the rect by the crop offset, then scales it to the crop.
    internal operator fun invoke(rectF: BoundingBox, cropRect: CameraFrame.CropRect): BoundingBox {
        val scale = cropRect.scale()

        val verticalOffset = cropRect.verticalOffset
        val horizontalOffset = cropRect.horizontalOffset

        val offsetX = horizontalOffset.toFloat()
        val offsetY = verticalOffset.toFloat()

        // Each edge is shifted before scaling; for example left 150 with horizontal offset 50 and
        // scale 2 gives (150 - 50) * 2 = 200.
        return BoundingBox(
            (rectF.left - offsetX) * scale,
            (rectF.top - offsetY) * scale,
            (rectF.right - offsetX) * scale,
            (rectF.bottom - offsetY) * scale
        )
    }

}
