package app.config2.capture

import android.view.View

/** Shows the view. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view and gives up its space. */
fun View.hide() {
    visibility = View.GONE
}
