package app.common

/** A point of a detected face (an eye, the nose, ...), in the frame's pixels. */
data class Landmark(val x: Float, val y: Float)
