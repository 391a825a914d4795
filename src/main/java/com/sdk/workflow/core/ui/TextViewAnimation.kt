package com.sdk.workflow.core.ui

import android.widget.TextView
import androidx.annotation.StringRes

/** Fades the text out, sets [textId] and fades it back in; an unchanged text is left alone. */
fun TextView.setTextWithAnimation(@StringRes textId: Int) {
    val newText = context.getText(textId)
    animate().cancel()
    if (text.toString() == newText.toString()) {
        animate().alpha(1f).setDuration(FADE_MILLIS)
        return
    }
    animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction {
        text = newText
        animate().alpha(1f).setDuration(FADE_MILLIS)
    }
}

private const val FADE_MILLIS = 150L
