package app.config2.capture

import android.view.View

/** Hides the view and gives up its space. */
fun View.hide() {
    visibility = View.GONE
}
