/*
 * Supplies one shared, stateless Outcome instance that declares no members of its own.
 */
package app.nfc

internal object DefaultAccessControl : Outcome
