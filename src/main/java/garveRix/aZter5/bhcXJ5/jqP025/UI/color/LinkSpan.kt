/*
 * Clickable span that, when tapped, opens the URL of the URLSpan it wraps through
 * ConsentPrefsUtil.openUrlInTab, using the context given when it was built.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.color

import android.content.Context
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil

/**
 * カスタムURLSpan（ConsentPrefsUtil.openUrlInTabを使用）.
 */
class LinkSpan(
    val context: Context,
    val urlSpan: URLSpan
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val url = urlSpan.url
        ConsentPrefsUtil.openUrlInTab(context, url)
    }
}
