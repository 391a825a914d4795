/*
 * Immutable value for one detected face, holding its bounding box, six named landmarks and a
 * confidence score, with data-class value equality and copy().
 */
package app.vision.face

import document.model.BoundingBox
import app.common.Landmark

data class FaceDetection2(
    val face: BoundingBox,
    val leftEye: Landmark,
    val rightEye: Landmark,
    val nose: Landmark,
    val mouth: Landmark,
    val leftEar: Landmark,
    val rightEar: Landmark,
    val confidence: Float
)
