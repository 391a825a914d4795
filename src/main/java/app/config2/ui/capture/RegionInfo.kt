package app.config2.ui.capture

import app.capture.Rect2

/**
 * A camera frame as its detectors read it: its NV21 bytes ([yuv]) and size, the region of it that
 * holds the document ([outerFrame], in frame pixels), the picture's size and its [rotation] in
 * quarter turns.
 */
class RegionInfo(
    val yuv: ByteArray,
    val frameWidth: Int,
    val frameHeight: Int,
    val outerFrame: Rect2,
    val pictureWidth: Int,
    val pictureHeight: Int,
    val rotation: Int,
)
