// Stand-in for CameraX's PreviewView (androidx.camera.view, not served here): only the members the
// app calls. It shows the frames the bound Preview use case hands to its surface provider.
package androidx.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    enum class ScaleType { FILL_START, FILL_CENTER, FILL_END, FIT_START, FIT_CENTER, FIT_END }

    var scaleType: ScaleType = ScaleType.FILL_CENTER

    private val frameView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var lastFrame: Bitmap? = null

    init {
        addView(frameView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { frame ->
        lastFrame = frame
        frameView.setImageBitmap(frame)
    }

    /** The frame on screen, or null before the camera showed one. */
    val bitmap: Bitmap? get() = lastFrame?.copy(Bitmap.Config.ARGB_8888, false)
}
