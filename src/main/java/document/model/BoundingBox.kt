package document.model

import android.graphics.RectF

/**
 * A rectangle given by its left, top, right and bottom edges.
 */
data class BoundingBox(val left: Float, val top: Float, val right: Float, val bottom: Float) {

    /**
     * fromRectF copies the four floats, so later changes to the mutable RectF don't reach the box.
     * Width and height are not clamped: left 30, right 10 gives width -20.
     */
    companion object {
        /**
         * Constructs a [BoundingBox] from a [RectF], preserving coordinate values.
         */
        fun fromRectF(rect: RectF): BoundingBox =
            BoundingBox(left = rect.left, top = rect.top, right = rect.right, bottom = rect.bottom)
    }

    /**
     * The width of the bounding box, calculated as the difference between the right and left edges.
     */
    val width: Float
        get() = right - left

    /**
     * The height of the bounding box, calculated as the difference between the bottom and top
     * edges.
     */
    val height: Float
        get() = bottom - top

    /**
     * Converts this [BoundingBox] to a [RectF].
     */
    internal fun toRectF(): RectF = RectF(left, top, right, bottom)
}
