/*
 * Sealed result marker: implementations such as AuthError must share this package and module.
 */
package app.nfc

sealed interface Outcome
