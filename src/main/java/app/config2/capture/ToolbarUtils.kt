/*
 * Toolbar helpers that scan only the toolbar's direct children. One runs an action on the first
 * TextView child, and the other marks every TextView child, such as the title, as not important
 * for accessibility.
 */
package app.config2.capture

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children

/**
 * If there is no TextView child, the action is not run.
 */
internal inline fun Toolbar.withFirstTextView(action: (TextView) -> Unit) =
    children.filterIsInstance<TextView>().firstOrNull()?.let {
        action(it)
    }

// Returns the last matching child: a TextView when not looking for the back button, else an ImageButton.
@Suppress("SameParameterValue")
private fun setChildAccessibility(isBackButton: Boolean, toolbar: Toolbar, isImportantForAccessibility: Int? = null): View? {
    var view: View? = null
    // The loop never stops early, so every matching TextView receives the importance value, not
    // just the returned one.
    for (i in 0 until toolbar.childCount) {
        val childView = toolbar.getChildAt(i)
        if (childView is TextView && !isBackButton) {
            // With a null importance, children are left unchanged and the call only locates a
            // view.
            isImportantForAccessibility?.let { childView.importantForAccessibility = it }
            view = childView
        } else if (childView is ImageButton && isBackButton) {
            view = childView
        }
    }
    return view
}

fun Toolbar.setTitleNotImportant() {
    // The returned view is discarded; only the accessibility change on the TextView children
    // matters here.
    setChildAccessibility(false, this, View.IMPORTANT_FOR_ACCESSIBILITY_NO)
}
