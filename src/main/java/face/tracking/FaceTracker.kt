/*
 * Declares a face tracker contract: a Flowable of tracking events, a PublishSubject taking
 * FaceDetection2 values, and close.
 */
package face.tracking

import app.vision.face.FaceDetection2
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

interface FaceTracker {
    fun observeFaceTracking(): Flowable<FaceTrackingEvent>
    fun close()
    val faceDetectionSubject: PublishSubject<FaceDetection2>

}
