package app.belmetra

import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Hands the page's camera / microphone requests to [permissionDelegate] when they come from the
 * bridge page's origin (others are denied), and its file choosers to [pickerDelegate].
 */
internal class WebChromeClientImpl(
    private val permissionDelegate: PermissionDelegate,
    private val pickerDelegate: PickerDelegate,
    private val bridgeUri: Uri,
) : WebChromeClient() {

    override fun onPermissionRequest(request: PermissionRequest) {
        if (request.origin.scheme == bridgeUri.scheme && request.origin.authority == bridgeUri.authority) {
            permissionDelegate.request(request)
        } else {
            request.deny()
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        pickerDelegate.pick(filePathCallback, fileChooserParams.acceptTypes)
        return true
    }
}
