// Stand-in for CameraX's CameraViewfinder (androidx.camera.viewfinder, not served here): only the
// class the app names. The app reads its frame through its private implementation by reflection,
// which this stand-in doesn't have, so that read reports no frame.
package androidx.camera.viewfinder

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CameraViewfinder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
