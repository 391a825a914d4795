package ixsafen.capture.ui.document

/** Whether the capture screen's camera shows frames yet. */
enum class CameraState {
    STARTING,
    READY,
}
