package ui.capture

/** The document capture host; it reports an [ErrorResult] to the capture flow when a capture fails. */
interface DocumentHost {
    sealed class ErrorResult {
        data class ErrorResultKind(val exception: Throwable) : ErrorResult()
    }
}
