/*
 * Turns HTML into styled text whose links open through ConsentPrefsUtil.openUrlInTab. It also
 * rewrites a marker in consent HTML using a value read from the stored consent preferences.
 * toLinkedHtml parses the markup with Html.fromHtml and replaces each URLSpan with a LinkSpan over
 * the same range.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.color

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import runtime.strings.StringDecoder
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager

/**
 * HTML文字列内のリンクを ConsentPrefsUtil ベースのクリック可能なSpanに変換するユーティリティ.
 */
object HtmlLinkifier {

    /**
     * HTML文字列中の全リンクを openUrlInTab() で動作するリンクに変換したSpannableStringBuilderを返す.
     */
    @JvmStatic
    fun toLinkedHtml(context: Context, html: String): SpannableStringBuilder {
        val fromHtml: Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        val spannable = SpannableStringBuilder(fromHtml)
        // All URLSpans are collected before the loop, so adding and removing spans inside the loop
        // does not change the set being walked.
        val urlSpans = spannable.getSpans(0, fromHtml.length, URLSpan::class.java)
        for (urlSpan in urlSpans) {
            val start = spannable.getSpanStart(urlSpan)
            val end = spannable.getSpanEnd(urlSpan)
            val flags = spannable.getSpanFlags(urlSpan)
            // The LinkSpan is set with the original start, end and flags before the URLSpan is
            // removed; the link keeps its exact range and edge behaviour, and only one click
            // handler stays on the text.
            spannable.setSpan(LinkSpan(context, urlSpan), start, end, flags)
            spannable.removeSpan(urlSpan)
        }
        return spannable
    }

    /**
     * 設定が有効で文字列が空でない場合、文字列の一部を設定値を含む文字列で置換する.
     * それ以外の場合は元の文字列をそのまま返す.
     */
    @JvmStatic
    fun applyTextReplacement(context: Context, htmlText: String?): String? {
        val iabConsentManager = ConsentPreferenceManager(context)
        // When the setting is off or the text is blank, the input is returned as it is, and a null
        // input stays null.
        if (!iabConsentManager.isIabTypeEnabled || ConsentPrefsUtil.isBlank(htmlText)) {
            return htmlText
        }
        // If the value read from the preference JSON is empty, a fixed default is used instead, so
        // the marker is never replaced by the prefix and suffix alone.
        var replacementValue = ConsentUiHelper.getStringOrEmpty(iabConsentManager.preferenceJson, StringDecoder.decode("5hM"))
        if (replacementValue.isEmpty()) {
            replacementValue = StringDecoder.decode("5hx")
        }
        // Every occurrence of the marker is replaced, each one with the same prefix, value and
        // suffix.
        return htmlText?.replace(
            StringDecoder.decode("5he"),
            "${StringDecoder.decode("5hZ")}${replacementValue}${StringDecoder.decode("5hy")}"
        )
    }
}
