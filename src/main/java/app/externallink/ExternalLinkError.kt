package app.externallink

/**
 * Represents an failed state received after [ExternalLinkFetcher.fetchExternalLink].
 */
internal object ExternalLinkError : ExternalLinkResult
