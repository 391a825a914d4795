/*
 * Singleton result that makes the sheet show its progress spinner.
 */
package app.externallink

object ResultLoading : ExternalLinkResult
