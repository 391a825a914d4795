/*
 * Defines one callback that hands document processing results to an analyzer.
 */
package processing.results

interface DocumentProcessingAnalyzer {
    fun analyzeDocumentProcessingResults(results: DocumentProcessingResults)
}
