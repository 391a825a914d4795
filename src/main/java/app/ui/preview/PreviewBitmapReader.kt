/*
 * Returns a Bitmap of the current camera preview from either of two preview widget types, or null.
 * For a PreviewView it takes the frame from PreviewFrames. For a CameraViewfinder it uses
 * reflection to read the private implementation object and calls the getBitmap method declared on
 * that object's superclass.
 */
package app.ui.preview

import android.graphics.Bitmap
import android.widget.FrameLayout

import androidx.camera.view.PreviewView
import androidx.camera.viewfinder.CameraViewfinder

import com.quanenix.android.sdk.capture.core.camera.analysis.PreviewFrames

import util.reflect.ReflectUtil

import javax.inject.Inject
import app.logging.AppLog

import java.lang.reflect.Field
import java.lang.reflect.Method

class PreviewBitmapReader @Inject constructor() {

    /**
     * Any other FrameLayout subclass gives null rather than an exception.
     */
    fun getBitmap(previewView: FrameLayout): Bitmap? = when (previewView) {
        is PreviewView -> getBitmap(previewView)
        is CameraViewfinder -> getBitmap(previewView)
        else -> null
    }

    private fun getBitmap(previewView: PreviewView): Bitmap? = PreviewFrames.getFrame(previewView)

    private fun getBitmap(viewfinder: CameraViewfinder): Bitmap? = reflectImplementationBitmap(viewfinder)

    /**
     * Every reflective failure is turned into a logged null, so callers only have to handle null.
     */
    private fun reflectImplementationBitmap(viewfinder: CameraViewfinder): Bitmap? = try {
        /**
         * Retrieve the mImplementation field of CameraViewfinder using reflection
         */
        val implementationField: Field =
            viewfinder.javaClass.getDeclaredField("mImplementation")
        // The field is private, so it can only be read after access checks are turned off.
        implementationField.isAccessible = true
        // A null field is turned into an exception so that it takes the same logged-null path as a
        // missing field.
        val implementation: Any = implementationField.get(viewfinder)
            ?: throw ReflectiveOperationException("mImplementation is not set")

        /**
         * Retrieve the getBitmap method declared in the implementation's superclass using reflection
         */
        val getBitmapMethod: Method = ReflectUtil.findDeclaredMethod(
            implementation.javaClass.superclass,
            "getBitmap", *arrayOf<Class<*>>()
        )
        // The safe cast below gives null, not an exception, when the invoked method returns
        // something other than a Bitmap.
        getBitmapMethod.isAccessible = true

        /**
         * Return the bitmap of a preview frame.
         */
        getBitmapMethod.invoke(implementation) as? Bitmap
    } catch (e: ReflectiveOperationException) {
        // This also catches InvocationTargetException, which wraps an exception thrown inside
        // getBitmap itself.
        AppLog.e(e)
        null
    }

}
