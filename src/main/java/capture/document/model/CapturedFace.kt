package capture.document.model

import java.io.Serializable

/** The face part of a capture bundle. */
class CapturedFace : Serializable
