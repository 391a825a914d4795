/*
 * Hosts a web page in a WebView and starts it with one URL that carries the caller's settings.
 * Each constructor makes the view transparent, enables JavaScript, hides scrollbars and consumes
 * drag gestures, so the page stays still inside its frame. loadPlayer first installs a
 * WebViewClient that forwards page-finished events to the caller. It then reads the theme colors
 * and the accessibility strings from the Context and packs each group into a URL-encoded JSON
 * object. Last, it joins decoded fixed fragments with the path, mode, background, controls flag,
 * color JSON, timeout and accessibility JSON, and loads the result.
 */
package app.ui.player

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.StringRes

import app.config2.R

import org.json.JSONObject

import app.config2.capture.getThemeColor

import runtime.strings.StringDecoder

class LottiePlayerView : WebView {

    companion object {
        @JvmField
        val LOTTIE_PLAYER_URL = StringDecoder.decode("R5ER")
        @JvmField
        val THEME_LIGHT = StringDecoder.decode("R5EG")
        @JvmField
        val THEME_DARK = StringDecoder.decode("R5Ef")
        @JvmField
        val BACKGROUND_TRANSPARENT = StringDecoder.decode("R5E5")
    }

    /**
     * The three constructors repeat the same setup, so a change to it belongs in all of them.
     */
    constructor(context: Context) : super(context) {
        setBackgroundColor(Color.TRANSPARENT)
        settings.javaScriptEnabled = true
        // Removes scrollbar on webview
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false

        // Consuming ACTION_MOVE keeps the WebView from scrolling on drags. Returning false for
        // every other action lets taps still reach the page.
        setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                return@setOnTouchListener true // Disable scrolling
            } else {
                return@setOnTouchListener false
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundColor(Color.TRANSPARENT)
        settings.javaScriptEnabled = true
        // Removes scrollbar on webview
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false

        setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                return@setOnTouchListener true // Disable scrolling
            } else {
                return@setOnTouchListener false
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setBackgroundColor(Color.TRANSPARENT)
        settings.javaScriptEnabled = true
        // Removes scrollbar on webview
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false

        setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                return@setOnTouchListener true // Disable scrolling
            } else {
                return@setOnTouchListener false
            }
        }
    }

    /**
     * The colors are read from the current Context theme at each call, so a reload picks up a
     * theme change. Uri.encode escapes the JSON's braces and quotes so the object fits inside one
     * URL parameter.
     */
    private fun buildColorParams(): String = Uri.encode(JSONObject().apply {
        val highlightColor =
            context.getThemeColor(R.attr.ixsafenColorMotionHeadTurnProgressCompleted)
        val buttonColor = context.getThemeColor(R.attr.ixsafenColorActionMain)
        val buttonPressedColor = context.getThemeColor(R.attr.ixsafenColorActionMainPressed)
        val actionContentColor = context.getThemeColor(R.attr.ixsafenColorContentOnAction)

        put(StringDecoder.decode("R5Ep"), highlightColor.toHex())
        put(StringDecoder.decode("R5Ex"), buttonPressedColor.toHex())
        put(StringDecoder.decode("R5EZ"), buttonColor.toHex())
        put(StringDecoder.decode("R5Ey"), actionContentColor.toHex())
    }.toString())

    /**
     * The callback runs every time this client sees a page finish, not only for the first load.
     */
    private fun createPageClient(onPageFinished: () -> Unit): WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            onPageFinished.invoke()
        }
    }

    /**
     * Calling loadPlayer with controls = false and controlsTimeout = 5 puts the text "false" and
     * "5" into the URL through string concatenation. The path and background are inserted without
     * encoding, so they must already be valid in a URL.
     */
    fun loadPlayer(
        path: String,
        isDarkMode: Boolean = false,
        background: String = StringDecoder.decode("R5En"),
        controls: Boolean = false,
        controlsTimeout: Int = 5,
        @StringRes animAccessibility: Int,
        @StringRes buttonPlayAccessibility: Int,
        @StringRes buttonPauseAccessibility: Int,
        onPageFinished: () -> Unit = {}
    ) {
        // The client is set before loadUrl so that the finish of this load reaches the callback.
        // It replaces any earlier client, so the callback of an earlier call stops firing.
        webViewClient = createPageClient { onPageFinished.invoke() }
        val mode = if (isDarkMode) StringDecoder.decode("R5Eq") else StringDecoder.decode("R5EX")

        // getString throws Resources.NotFoundException if a passed id is not a string resource,
        // before anything is loaded.
        val animAccessibilityText = context.getString(animAccessibility)
        val buttonPlayAccessibilityText = context.getString(buttonPlayAccessibility)
        val buttonPauseAccessibilityText = context.getString(buttonPauseAccessibility)

        // Packed and encoded the same way as the colors, so text with spaces or ampersands does
        // not split the URL.
        val a11yParams = Uri.encode(JSONObject().apply {
            put(StringDecoder.decode("R5Er"), animAccessibilityText)
            put(StringDecoder.decode("R5E0"), buttonPlayAccessibilityText)
            put(StringDecoder.decode("R5ED"), buttonPauseAccessibilityText)
        }.toString())

        // The fixed fragments alternate with the values in this order: path, mode, background,
        // controls, colors, timeout and accessibility text.
        loadUrl(
            StringDecoder.decode("R5EY") +
                    path +
                    StringDecoder.decode("R5EK") +
                    mode +
                    StringDecoder.decode("R5Eo") +
                    background +
                    StringDecoder.decode("R5Et") +
                    controls +
                    StringDecoder.decode("R5E1") +
                    buildColorParams() +
                    StringDecoder.decode("R5EL") +
                    controlsTimeout +
                    StringDecoder.decode("R5Ea") +
                    a11yParams
        )
    }
}
