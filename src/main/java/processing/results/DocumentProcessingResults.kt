package processing.results

/** The results of processing one document frame, handed to a DocumentProcessingAnalyzer. */
class DocumentProcessingResults
