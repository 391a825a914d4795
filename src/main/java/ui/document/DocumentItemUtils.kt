/*
 * Declares an empty internal class with no state or behaviour.
 */
package ui.document

internal class DocumentItemUtils
