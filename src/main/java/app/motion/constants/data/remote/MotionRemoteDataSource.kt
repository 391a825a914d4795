package app.motion.constants.data.remote

import app.config2.shared.mapper.Document
import app.motion.constants.data.repository.MotionDataSource
import dagger.Lazy
import io.reactivex.rxjava3.core.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import javax.inject.Inject

/**
 * Sends the video to the identity server through [MotionApi]; the API is made on the first upload.
 */
class MotionRemoteDataSource @Inject constructor(
    private val api: Lazy<MotionApi>
) : MotionDataSource {

    override fun uploadVideo(file: File, isAudioEnabled: Boolean): Single<Document> = Single.defer {
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(FILE_PART, file.name, file.asRequestBody(VIDEO_TYPE.toMediaType()))
            .addFormDataPart(AUDIO_PART, isAudioEnabled.toString())
            .build()
        api.get().uploadVideo(body).map { attachment ->
            Document.SimpleDocument(
                attachment.id, attachment.createdAt, attachment.fileName, attachment.fileType, attachment.fileSize,
                attachment.downloadHref, attachment.href
            )
        }
    }

    private companion object {
        const val VIDEO_TYPE = "video/x-motion-jpeg"
        const val FILE_PART = "file"
        const val AUDIO_PART = "audio"
    }
}
