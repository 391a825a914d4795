package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.fGE2a4

import android.accounts.NetworkErrorException

import io.reactivex.rxjava3.core.Single

import java.io.File

import runtime.strings.StringDecoder

import javax.inject.Inject
import app.config2.capture.retryWithDelay
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.quifT1.UploadResult
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.u3qKa5.VideoRepository
import app.common.SchedulerProvider

class VideoUploader @Inject constructor(
    private val repository: VideoRepository,
    private val schedulersProvider: SchedulerProvider,
) {

    /**
     * Local video files are deleted only after a successful upload, before the result is emitted.
     */
    operator fun invoke(videoFile: File, isAudioEnabled: Boolean): Single<UploadResult> {
        val uploadRequest = repository.uploadActiveVideoCapture(
            file = videoFile,
            isAudioEnabled = isAudioEnabled,
        )
        return uploadRequest.withRetry()
    }

    /**
     * Failed results are turned into errors so retryWithDelay treats them as retryable; once
     * retries run out, the last Failed result is emitted instead of an error.
     */
    private fun Single<UploadResult>.withRetry(): Single<UploadResult> {
        // Last failed result, handed back once the retries are used up
        var error: UploadResult? = null
        val originalRequest = this
        val toReturn = originalRequest
            .flatMap { result ->
                when (result) {
                    is UploadResult.Failed -> {
                        error = result
                        // This exception only drives the retry; once a Failed result is recorded,
                        // its message never reaches the caller.
                        Single.error<UploadResult>(NetworkErrorException(StringDecoder.decode("R5e0")))
                    }

                    is UploadResult.Success -> repository.deleteVideoFiles().andThen(Single.just(result))
                }
            }
            .retryWithDelay(
                retryCount = RETRY_COUNT,
                retryDelay = RETRY_DELAY_MS,
                scheduler = schedulersProvider.timer,
            )
            .onErrorReturn { error!! }

        return toReturn
    }

    companion object {
        const val RETRY_COUNT = 3L

        private const val RETRY_DELAY_MS = 1500L
    }
}
