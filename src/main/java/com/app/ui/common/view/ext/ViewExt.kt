package com.app.ui.common.view.ext

import android.view.View

/** Shows the view. */
fun View.show() {
    visibility = View.VISIBLE
}
