/*
 * Styles a Button from an AdSlot's targeting style and from colour strings. applyButtonStyle sets
 * the typeface, then the text size, then the text colour, and finally hands the button to
 * ConsentUiHelper.styleButton for the remaining settings. The typeface step prefers a font that
 * the provider looks up by file path. Otherwise it builds a system typeface from the family and
 * style values.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.color

import android.graphics.Color
import android.graphics.Typeface
import android.widget.Button
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper
import app.sdk.core.common.UI.model.AdSlot
import app.sdk.core.common.UI.model.TextStyle
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider

/**
 * ボタンの外観（フォント・サイズ・色など）を適用するユーティリティ.
 */
object ButtonStyler {

    /**
     * ボタンのフォント・サイズ・色などを一括適用する.
     */
    @JvmStatic
    fun applyButtonStyle(
        button: Button,
        buttonSetting: AdSlot,
        buttonText: String?,
        textColor: String?,
        navigationLabel: String?,
        typefaceProvider: PcLogoProvider?,
    ) {
        val style = buttonSetting.targeting
        // フォント適用
        applyTypeface(button, style, typefaceProvider)
        // テキストサイズ適用
        if (!style.name.isNullOrEmpty()) {
            // The size string is parsed as a float and set through the textSize setter, which
            // takes scaled pixels; for example "14" gives 14sp, and a non-numeric string throws
            // NumberFormatException.
            button.textSize = style.name.toFloat()
        }
        // テキスト色適用
        applyTextColor(button, textColor)
        // 残りのボタンスタイルを適用
        ConsentUiHelper.styleButton(button.context, button, buttonSetting, buttonText, navigationLabel)
    }

    /**
     * テキスト色を適用する.
     */
    @JvmStatic
    fun applyTextColor(button: Button, textColor: String?) {
        // A null or empty colour leaves the button's current text colour unchanged; any other
        // value goes to Color.parseColor, which takes forms such as "#RRGGBB".
        if (textColor.isNullOrEmpty()) return
        button.setTextColor(Color.parseColor(textColor))
    }

    /**
     * フォント（フォントファイルパス → システムフォントファミリー）を適用する.
     */
    @JvmStatic
    fun applyTypeface(button: Button, style: TextStyle, typefaceProvider: PcLogoProvider?) {
        // The provider is asked only when both a path and a provider exist; if it returns null,
        // control also falls through to the system-font branch.
        val font = if (!style.path.isNullOrEmpty() && typefaceProvider != null) {
            typefaceProvider.getOtTypeFaceMap(style.path)
        } else {
            null
        }

        if (font != null) {
            button.typeface = font
        } else {
            // システムフォント（-1の場合は現在のtypefaceのstyleを使用）
            var targetStyle = style.style
            // A style of -1 means keep the button's current style: if the button is already bold,
            // -1 becomes Typeface.BOLD; with no current typeface the -1 is passed on unchanged.
            if (targetStyle == -1) {
                targetStyle = button.typeface?.style ?: targetStyle
            }
            val family = style.family
            // With no family, Typeface.create starts from the button's current typeface, so only
            // the style changes and the family is kept.
            var typeface = if (family.isNullOrEmpty()) {
                // familyがnullまたは空文字列の場合、現在のtypefaceを基にする
                Typeface.create(button.typeface, targetStyle)
            } else {
                Typeface.create(style.family, targetStyle)
            }
            button.typeface = typeface
        }
    }
}
