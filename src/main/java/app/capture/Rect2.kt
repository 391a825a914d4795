/*
 * Holds a rectangle as integer width and height plus left and top offsets.
 */
package app.capture

data class Rect2(
    val width: Int,
    val height: Int,
    val left: Int,
    val top: Int
)
