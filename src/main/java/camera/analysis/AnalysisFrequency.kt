package camera.analysis

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import runtime.strings.StringDecoder

/**
 * Configuration that indicates how frequently analysis callbacks should be invoked.
 *
 * Smaller values increase frequency.
 */
data class AnalysisFrequency(
    val imageAnalysisFrequency: Duration = 100.toDuration(DurationUnit.MILLISECONDS)
) {
    /**
     * Output is the decoded prefix, then the duration's own text, then a closing parenthesis.
     */
    override fun toString(): String = StringDecoder.decode("RRZB") +
        imageAnalysisFrequency +
        ")"
}
