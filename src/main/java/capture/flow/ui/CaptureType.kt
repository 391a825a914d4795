package capture.flow.ui

enum class CaptureType {
    DOCUMENT,
    FACE,
    VIDEO;

    fun isVideo(): Boolean = this == VIDEO
}
