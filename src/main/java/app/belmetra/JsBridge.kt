package app.belmetra

import android.webkit.JavascriptInterface

/**
 * The object the page reaches under BelmeTraFragment.CAPTURE_SDK_INTERFACE_NAME. WebView calls it
 * on its own thread; each call is handed to the view model.
 */
internal class JsBridge(private val viewModel: BelmeTraModuleViewModel) {

    /** The module finished with [body], the task's result (JSON). */
    @JavascriptInterface
    fun complete(body: String) = viewModel.onCompleted(body)

    /** The module ended and the screen closes. */
    @JavascriptInterface
    fun finish() = viewModel.onFinished()

    /** The user asks to leave; the screen asks them to confirm. */
    @JavascriptInterface
    fun close() = viewModel.onCloseRequested()

    /** The user cancelled the module. */
    @JavascriptInterface
    fun cancel() = viewModel.onCancelled()

    /** Opens [url] in the overlay sheet (target "overlay" or none) or in the browser ("browser"). */
    @JavascriptInterface
    fun openLink(url: String, target: String?, fullscreen: Boolean) = viewModel.onExternalLink(url, target, fullscreen)

    /** Closes the overlay sheet. */
    @JavascriptInterface
    fun closeLink() = viewModel.onCloseExternalLink()
}
