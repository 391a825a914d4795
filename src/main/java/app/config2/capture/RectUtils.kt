/*
 * Rotates a rectangle in place inside a frame of the given width and height, picking the case by
 * matching the rotation against ViewRotation identifiers.
 */
package app.config2.capture

import android.graphics.Rect

fun Rect.rotate(rotation: Int, frameWidth: Int, frameHeight: Int): Rect {
    // A rotation matching no identifier leaves the rectangle unchanged; the receiver is returned
    // either way.
    when (ViewRotation.values().firstOrNull { it.identifier == rotation }) {
        ViewRotation.ANGLE_90 -> set(frameWidth - top - height(), left, frameWidth - top, left + width())
        ViewRotation.ANGLE_180 -> set(left, frameHeight - top - height(), right, frameHeight - top)
        // Example: (10,20,40,60) becomes (20,10,60,40).
        ViewRotation.ANGLE_270 -> set(top, left, top + height(), left + width())
        else -> {}
    }
    return this
}
