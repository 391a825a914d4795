/*
 * Lazily encodes a Bitmap as JPEG bytes; the Single runs the compression again on each
 * subscription.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.xxoxD4.jpeg

import android.graphics.Bitmap
import io.reactivex.rxjava3.core.Single
import java.io.ByteArrayOutputStream
import javax.inject.Inject

internal class JpegEncoder
@Inject
constructor() {

    operator fun invoke(bitmap: Bitmap): Single<ByteArray> =
        Single.fromCallable {
            ByteArrayOutputStream().run {
                // Compresses at maximum quality into the in-memory stream, whose full contents
                // toByteArray then returns.
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY_PERCENTAGE, this)
                toByteArray()
            }
        }

    private companion object {

        private const val QUALITY_PERCENTAGE = 100
    }
}
