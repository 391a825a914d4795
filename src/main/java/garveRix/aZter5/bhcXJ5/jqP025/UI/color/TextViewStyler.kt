/*
 * Applies text, font, size, colour, alignment and link styling to TextViews from AdSetting and
 * related model objects. bindText and bindTextStyle both run applyTypeface, applyTextSize and
 * applyGravity. bindText also sets the text and always sets a colour, while bindTextStyle sets a
 * colour only when one is given and sets the heading flag. bindLinkText builds on bindTextStyle
 * with a chain of colour fallbacks and an underline. setHtmlOrText decides whether text is
 * rendered as HTML with LinkSpan links or set as plain text.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.color

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import java.util.regex.Pattern
import runtime.strings.StringDecoder
import app.sdk.consent.core.UI.model.ItemRecord
import app.sdk.core.common.UI.model.AdSetting
import app.sdk.core.common.UI.model.Node
import app.sdk.core.common.UI.model.Tag2
import app.sdk.core.common.UI.model.TextStyle
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider
import app.privacy.sdk.core.internal.logging.Logger2
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentPrefsReader

/**
 * テキスト表示（TextView）のバインド・フォント・スタイル適用ロジック.
 */
object TextViewStyler {

    /**
     * パターンに一致する場合はHTML解釈、それ以外はnative setText.
     */
    @JvmStatic
    fun setHtmlOrText(
        textView: TextView,
        text: String?
    ) {
        val tag = StringDecoder.decode("5hd")
        // Null or empty text is only logged, and the view keeps whatever text it showed before.
        if (text.isNullOrEmpty()) {
            Logger2.log(tag, 3, StringDecoder.decode("5hc"))
            return
        }

        // matches() requires the whole text to fit the pattern, not just part of it; DOTALL lets
        // the pattern span line breaks. The pattern is compiled again on every call.
        val isHtml = Pattern.compile(StringDecoder.decode("5hh"), Pattern.DOTALL).matcher(text).matches()
        if (isHtml) {
            Logger2.log(tag, 3, StringDecoder.decode("5hu"))
            val context = textView.context
            val styledText = HtmlLinkifier.toLinkedHtml(context, text)
            textView.text = styledText
            // LinkMovementMethod passes taps to the LinkSpan click handlers; without it the links
            // would show but would not respond.
            textView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            textView.text = text
        }
    }

    /**
     * TextView にフォント・サイズ・色を dynamic 適用する.
     */
    @JvmStatic
    fun bindText(
        textView: TextView,
        setting: AdSetting,
        defaultColor: String? = null,
        typefaceProvider: PcLogoProvider? = null,
        setText: Boolean = true
    ) {
        // targeting holds the font path, family, style and size used in the steps below.
        val style = setting.targeting

        // フォント適用
        applyTypeface(textView, style, typefaceProvider)

        // テキストサイズ適用
        applyTextSize(textView, style.name)

        // テキスト設定
        if (setText) {
            // With setText false only the styling changes, so a caller can keep text it has
            // already set.
            textView.text = setting.value
        }

        // テキスト色適用 (未設定の場合はデフォルト色)
        val colorHex = if (setting.name.isNullOrEmpty()) {
            defaultColor
        } else {
            setting.name
        }
        textView.setTextColor(Color.parseColor(colorHex))

        // Gravity適用
        applyGravity(textView, setting.url)
    }

    /**
     * フォント・サイズ・Gravity・色（指定時のみ）・見出し指定を適用する.
     */
    @JvmStatic
    fun bindTextStyle(
        textView: TextView,
        titleSetting: AdSetting,
        colorHex: String?,
        isHeading: Boolean,
        typefaceProvider: PcLogoProvider?
    ) {
        // フォント適用
        val style = titleSetting.targeting
        applyTypeface(textView, style, typefaceProvider)

        // テキストサイズ適用
        applyTextSize(textView, style.name)

        // Gravity適用
        applyGravity(textView, titleSetting.url)

        // テキスト色適用
        val fontColorHex: String? = colorHex
        // Unlike bindText, a missing colour here keeps the view's current text colour.
        if (!fontColorHex.isNullOrEmpty()) {
            textView.setTextColor(Color.parseColor(fontColorHex))
        }

        // コンテンツヘッダ指定
        ViewCompat.setAccessibilityHeading(textView, isHeading)
    }

    /**
     * TextView にフォント styling を適用する.
     */
    @JvmStatic
    fun applyTypeface(
        textView: TextView,
        style: TextStyle,
        typefaceProvider: PcLogoProvider?
    ) {
        // フォントファイルが指定されている場合はそちらを優先
        val font: Typeface? = if (!style.path.isNullOrEmpty() && typefaceProvider != null) {
            typefaceProvider.getOtTypeFaceMap(style.path)
        } else {
            null
        }

        if (font != null) {
            textView.typeface = font
        } else {
            // システムフォント
            val resolvedStyle = TextStyle.resolveStyle(textView, style.style)
            val tf = if (style.family.isNullOrEmpty()) {
                Typeface.create(textView.typeface, resolvedStyle)
            } else {
                Typeface.create(style.family, resolvedStyle)
            }
            textView.typeface = tf
        }
    }

    /**
     * TextView にリンク用テキストのスタイルを適用する (tagのunderline考慮).
     */
    @JvmStatic
    fun bindLinkText(
        textView: TextView,
        profile: Node,
        defaultTag: Tag2?,
        category: ItemRecord,
        typefaceProvider: PcLogoProvider?
    ) {
        val setting = profile.profile
        // When the category has no footer a fixed default string is used, so categoryName is not
        // null here even though its type allows it.
        val categoryName: String? = category.footer ?: StringDecoder.decode("5h1")
        // Colour priority is the profile's own colour, then the tag's text, then categoryName; for
        // example, an empty name with tag text "#0000EE" gives #0000EE.
        val colorHex = setting.name.takeUnless { it.isNullOrEmpty() }
            ?: defaultTag?.text?.takeIf { it.isNotEmpty() }

        bindTextStyle(
            textView,
            setting,
            colorHex ?: categoryName,
            false,
            typefaceProvider
        )

        // The underline runs after bindTextStyle and only ever adds the flag, so a view that is
        // already underlined stays underlined even when the tag is disabled.
        applyUnderline(textView, defaultTag)
    }

    /**
     * TextView にunderlineを適用する.
     */
    @JvmStatic
    fun applyUnderline(textView: TextView, defaultTag: Tag2?) {
        // A missing tag counts as underline on, as does a tag whose enabled is true.
        val needsUnderline = defaultTag == null || defaultTag.enabled
        if (needsUnderline) {
            textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    /**
     * TextView に Gravity を適用する.
     */
    @JvmStatic
    fun applyGravity(textView: TextView, gravityCode: String?) {
        // 条件を満たす場合はビューの開始側にテキストを揃える.
        if (ConsentPrefsReader.hasUserConsent(textView.context)) {
            // When hasUserConsent is true, aligning to the view start takes the place of any
            // gravity code, and the code is not read.
            textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            return
        }
        if (gravityCode.isNullOrEmpty()) return
        val layoutDirection = textView.context.resources.configuration.layoutDirection
        // The assignment replaces the whole gravity, vertical bits included. Codes 2 to 4 are
        // absolute positions, and codes 5 and 6 depend on layout direction. Any other number
        // returns and leaves gravity unchanged, and a non-numeric code throws
        // NumberFormatException from toInt.
        textView.gravity = when (gravityCode.toInt()) {
            2 -> Gravity.LEFT // LEFT
            3 -> Gravity.RIGHT // RIGHT
            4 -> Gravity.CENTER_HORIZONTAL // CENTER
            // Code 6 always puts text on the right edge: in RTL, START is the right side, and in
            // LTR, END is.
            6 ->           // RIGHT
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    Gravity.START
                } else {
                    Gravity.END
                }

            // Code 5 always puts text on the left edge: END in RTL and START in LTR.
            5 ->           // LEFT
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    Gravity.END
                } else {
                    Gravity.START
                }

            else -> return
        }
    }

    /**
     * TextView にテキストサイズを適用する.
     */
    @JvmStatic
    fun applyTextSize(textView: TextView, textSize: String?) {
        if (!textSize.isNullOrEmpty()) {
            // The parsed value is set in scaled pixels; an empty or null size leaves the current
            // size unchanged.
            textView.textSize = textSize.toFloat()
        }
    }
}
