/*
 * Singleton result that makes the sheet load its argument URL.
 */
package app.externallink

object ResultLoaded : ExternalLinkResult
