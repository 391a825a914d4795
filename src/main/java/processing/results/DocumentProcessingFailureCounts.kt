package processing.results

/** How often each document processing step has failed, as a DocumentProcessingFailureTracker keeps it. */
class DocumentProcessingFailureCounts
