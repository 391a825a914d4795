/*
 * Sealed detection outcomes for exhaustive when checks; only Detected carries parsed MrzData.
 */
package app.passport.mrz

sealed interface DetectionResult {
    object Empty : DetectionResult
    object NoDocument : DetectionResult
    data class Detected(val document: MrzData) : DetectionResult
    data class Failure(val message: String) : DetectionResult
}
