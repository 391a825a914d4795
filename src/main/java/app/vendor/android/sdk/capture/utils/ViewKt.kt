package app.vendor.android.sdk.capture.utils

import android.view.View

/** Hides the view but keeps its space. */
fun View.makeInvisible() {
    visibility = View.INVISIBLE
}
