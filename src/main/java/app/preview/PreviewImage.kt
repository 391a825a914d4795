/*
 * Pairs a preview bitmap with the bounding box of its frame.
 */
package app.preview

import android.graphics.Bitmap
import document.model.BoundingBox

data class PreviewImage(val image: Bitmap, val previewFrame: BoundingBox)
