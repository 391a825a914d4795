package app.motion.constants.data.repository

import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.quifT1.UploadResult
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.u3qKa5.VideoRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.File
import javax.inject.Inject

/**
 * The motion video's repository over the component's [MotionDataSource]: a failed upload is
 * reported as [UploadResult.Failed] for VideoUploader to retry, and the uploaded videos are the
 * files [deleteVideoFiles] removes.
 */
class VideoCaptureRepositoryImpl @Inject constructor(
    private val dataSource: MotionDataSource
) : VideoRepository {

    private val videoFiles = mutableSetOf<File>()

    override fun uploadActiveVideoCapture(file: File, isAudioEnabled: Boolean): Single<UploadResult> {
        synchronized(videoFiles) { videoFiles.add(file) }
        return dataSource.uploadVideo(file, isAudioEnabled)
            .map<UploadResult> { UploadResult.Success(it) }
            .onErrorReturnItem(UploadResult.Failed)
    }

    override fun deleteVideoFiles(): Completable = Completable.fromAction {
        synchronized(videoFiles) {
            videoFiles.forEach { it.delete() }
            videoFiles.clear()
        }
    }
}
