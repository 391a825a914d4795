package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.fGE2a4

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetector

/**
 * The motion host's face detection: ML Kit's detector, with the Play services client that installs
 * its module.
 */
class MlKitFaceDataSource(
    private val installClient: ModuleInstallClient,
    private val faceDetector: FaceDetector
) {

    /** The boxes of the faces in an upright [bitmap]; waits for the detector, so not on the main thread. */
    fun detectFaces(bitmap: Bitmap): List<Rect> =
        Tasks.await(faceDetector.process(InputImage.fromBitmap(bitmap, 0))).map { it.boundingBox }
}
