package app.externallink

/**
 * Sealed, so a when over results must cover every outcome.
 */
internal sealed interface ExternalLinkResult
