package capture.flow.ui

enum class CaptureType {
    DOCUMENT,
    FACE,
    VIDEO
}
