package app.sdk.android.capture.core.ui.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Reports each main-page load: [onPageLoaded] when it loaded without error, [onPageLoadError] with
 * the error's text when it failed, and [onPageFinished] after either.
 */
class WebViewClientImpl(
    private val onPageFinished: () -> Unit,
    private val onPageLoaded: () -> Unit,
    private val onPageLoadError: (String) -> Unit,
) : WebViewClient() {

    private var failed = false

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        failed = false
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Errors of a page's images or scripts leave the page itself shown.
        if (request?.isForMainFrame != false) {
            failed = true
            onPageLoadError(error?.description?.toString().orEmpty())
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (!failed) onPageLoaded()
        onPageFinished()
    }
}
