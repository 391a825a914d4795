/*
 * Lowercases an enum constant's name with Locale.US, so results never vary by device locale.
 */
package app.common

import java.util.Locale

fun <E : Enum<E>> E.lowercase(): String = name.lowercase(Locale.US)
