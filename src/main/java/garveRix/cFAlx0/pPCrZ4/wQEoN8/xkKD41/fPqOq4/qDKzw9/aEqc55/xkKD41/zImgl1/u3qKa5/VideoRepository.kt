package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.u3qKa5

import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.quifT1.UploadResult
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.File

/**
 * Uploads a recorded video and removes the local video files, as VideoUploader asks.
 */
interface VideoRepository {
    fun uploadActiveVideoCapture(file: File, isAudioEnabled: Boolean): Single<UploadResult>

    fun deleteVideoFiles(): Completable
}
