package api.error

import kotlinx.serialization.Serializable

/**
 * What the server extracted from a document for a scan-quality report. No caller reads its
 * fields, so it holds none.
 */
@Serializable
class ExtractedInfo
