/*
 * Extends the analyzer contract with failure counts that can be read and updated.
 */
package processing.results

interface DocumentProcessingFailureTracker : DocumentProcessingAnalyzer {
    val documentProcessingFailureCounts: DocumentProcessingFailureCounts

    fun updateFailureCounts(failureCounts: DocumentProcessingFailureCounts)
}
