package capture.document.model

import java.io.Serializable

/** The video recorded with a captured document. */
class CapturedVideo : Serializable
