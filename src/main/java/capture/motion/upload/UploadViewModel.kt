package capture.motion.upload

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.SchedulerProvider
import app.config2.shared.mapper.Document
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.fGE2a4.VideoUploader
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.quifT1.UploadResult as VideoUploadResult
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import javax.inject.Inject

/**
 * Uploads the recorded motion video through [VideoUploader] (with its retries) for
 * MotionUploadFragment: [UploadResult.Uploading] first, then [UploadResult.Succeeded] with the
 * uploaded video, or [UploadResult.Completed] when the upload failed for good.
 */
class UploadViewModel @Inject constructor(
    private val videoUploader: VideoUploader,
    private val schedulersProvider: SchedulerProvider
) : ViewModel() {

    sealed class UploadResult {
        object Uploading : UploadResult()
        data class Succeeded(val uploadArtifact: Document) : UploadResult()
        object Completed : UploadResult()
    }

    private val disposables = CompositeDisposable()
    private val result = MutableLiveData<UploadResult>()

    val uploadResult: LiveData<UploadResult> = result

    fun upload(file: File, isAudioEnabled: Boolean) {
        result.value = UploadResult.Uploading
        disposables.add(
            videoUploader(file, isAudioEnabled)
                .subscribeOn(schedulersProvider.io)
                .observeOn(schedulersProvider.ui)
                .subscribe(
                    { uploaded ->
                        result.value = when (uploaded) {
                            is VideoUploadResult.Success -> UploadResult.Succeeded(uploaded.uploadArtifact)
                            VideoUploadResult.Failed -> UploadResult.Completed
                        }
                    },
                    { result.value = UploadResult.Completed }
                )
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}
