/*
 * Generic contract that turns a Bitmap into a result of type T, with setup and teardown hooks.
 */
package app.vision.face

import android.graphics.Bitmap

interface BitmapProcessor<T> {

    fun initialize()
    fun close()
    fun run(bitmap: Bitmap): T

}
