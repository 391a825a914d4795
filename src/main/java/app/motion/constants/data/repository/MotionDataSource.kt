package app.motion.constants.data.repository

import app.config2.shared.mapper.Document
import io.reactivex.rxjava3.core.Single
import java.io.File

/**
 * Where the motion host's recorded video goes: the identity server, or nowhere in demo and test
 * environments (MotionHostModule picks one per component).
 */
interface MotionDataSource {
    fun uploadVideo(file: File, isAudioEnabled: Boolean): Single<Document>
}
