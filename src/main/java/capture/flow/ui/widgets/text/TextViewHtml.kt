package capture.flow.ui.widgets.text

import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Shows [html] with its markup applied. */
fun TextView.setHtml(html: String) {
    text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
