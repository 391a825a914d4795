package app.motion.constants.data.demo

import app.config2.shared.mapper.Document
import app.motion.constants.data.repository.MotionDataSource
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.util.Date
import java.util.UUID
import javax.inject.Inject

/**
 * The demo and test environments' source: nothing is sent; the video is described from the file
 * itself, under a new id. A file that isn't there fails the upload.
 */
class MotionDemoDataSource @Inject constructor() : MotionDataSource {

    override fun uploadVideo(file: File, isAudioEnabled: Boolean): Single<Document> = Single.fromCallable {
        check(file.isFile) { "no video at $file" }
        val location = file.toURI().toString()
        Document.BasicDocument(
            UUID.randomUUID().toString(), Date(file.lastModified()), file.name, VIDEO_TYPE, file.length(),
            location, location
        )
    }

    private companion object {
        const val VIDEO_TYPE = "video/x-motion-jpeg"
    }
}
