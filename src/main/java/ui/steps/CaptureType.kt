package ui.steps

import kotlinx.serialization.Serializable

@Serializable
public enum class CaptureType {
      CAPTURE_DOCUMENT,
      CAPTURE_FACE,
      CAPTURE_LIVENESS,
      MESSAGE,
      NFC_HOST_FEATURE
}
