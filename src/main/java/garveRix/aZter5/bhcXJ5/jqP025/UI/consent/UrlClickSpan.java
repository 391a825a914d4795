/*
 * A clickable text span that, on click, passes the wrapped URLSpan's URL and the stored context to
 * ConsentPrefsUtil.openUrlInTab. The clicked view is ignored.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.consent;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;

public final class UrlClickSpan extends ClickableSpan {
    public final Context context;
    public final URLSpan span;

    public UrlClickSpan(Context context, URLSpan span) {
        this.context = context;
        this.span = span;
    }

    @Override
    public final void onClick(View view) {
        ConsentPrefsUtil.openUrlInTab(this.context, this.span.getURL());
    }
}
