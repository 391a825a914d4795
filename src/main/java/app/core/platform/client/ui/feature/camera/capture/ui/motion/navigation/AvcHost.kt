package app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation

import app.config2.shared.mapper.Document

/**
 * The motion (head-turn video) host: its screens report to it, and it reports a [Result] to the
 * capture flow.
 */
interface AvcHost {
    sealed class Result {
        /** The recorded video was uploaded as [uploadedArtifact]. */
        data class Uploaded(val uploadedArtifact: Document) : Result()

        /** The motion host ended with an error [message]. */
        data class ChunkResultEvent(val message: String) : Result()
    }
}
