package com.app.client.sdk.capture.ui.camera

import android.media.ExifInterface
import java.io.ByteArrayInputStream

/** The EXIF orientation of these JPEG bytes, or ORIENTATION_UNDEFINED when they carry none. */
fun ByteArray.getExifOrientation(): Int =
    ExifInterface(ByteArrayInputStream(this))
        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
