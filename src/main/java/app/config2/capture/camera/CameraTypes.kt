package app.config2.capture.camera

/** Camera settings the capture screens choose between. */
object CameraTypes {
    enum class LensFacing { FRONT, BACK }
}
