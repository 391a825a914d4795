/*
 * Shows the URL held in its arguments inside a web view in a bottom sheet, driven by results from
 * a view model. onViewCreated starts collecting the view model's results and then hands it the
 * URL. handleResult turns each result into a dismissal, a progress spinner, or a page load that
 * hides the spinner when done. The show listener then sets the sheet to fullscreen or draggable.
 * The arguments come from newInstance and are read with requireArguments, so other ways of
 * creating the fragment must supply the same keys.
 */
package app.externallink

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.di.ComponentFactoryHolder
import app.belmetra.utils.collectSharedFlow
import app.sdk.common.android.capture.R
import app.ui.binding.BelmeTraBottomSheetBinding
import app.sdk.client.api.core.component.CaptureComponent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.net.URL
import kotlinx.coroutines.launch
import runtime.strings.StringDecoder

class BelmeTraBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView, so touching it before the view exists throws.
     */
    private lateinit var binding: BelmeTraBottomSheetBinding

    /**
     * Built on first use, which needs an attached context because requireContext throws otherwise;
     * the view model factory is what first reaches it.
     */
    private val component by lazy {
        ComponentFactoryHolder.factory().create(
            CaptureComponent.getInstance().getAppComponent(requireContext())
        )
    }

    private val viewModel by lazy {
        // The factory hands back the component's view model, and the provider keeps it in this
        // fragment's store, so the factory runs only when no instance is stored yet.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return component.belmeTraModuleExternalLinkViewModel as T
            }
        })[ExternalLinkViewModel::class.java]
    }

    /**
     * A missing or malformed argument makes the URL constructor throw.
     */
    private fun getUrl(): URL = URL(requireArguments().getString(KEY_URL))

    /**
     * The settings and client are reset on every call; pageFinished runs from onPageFinished.
     */
    private fun loadContent(isPdf: Boolean, pageFinished: () -> Unit) {
        with(binding.ixsafenBottomSheetWebView) {
            settings.javaScriptEnabled = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    pageFinished()
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // The request is not checked, so an error the client reports for any request
                    // closes the sheet.
                    dismiss()
                }
            }

            loadUrl(
                if (isPdf) {
                    // The PDF case loads this fixed decoded address instead of the argument URL.
                    StringDecoder.decode("RfaV")
                } else {
                    this@BelmeTraBottomSheet.getUrl().toString()
                }
            )
        }
    }

    private fun setProgressVisible(isVisible: Boolean) {
        binding.progressCircular.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun handleResult(result: ExternalLinkResult) {
        // Only four cases act; any other result is ignored. For example, ResultLoading then a
        // JsExternalLink shows the spinner, loads the fixed page, runs jsCode, and hides the
        // spinner.
        when {
            result == ExternalLinkError -> {
                dismiss()
            }
            result == ResultLoading -> {
                setProgressVisible(true)
            }
            result is JsExternalLink -> {
                loadContent(true) {
                    // The script runs only after the page has finished loading, and the spinner
                    // hides once the script's callback returns.
                    binding.ixsafenBottomSheetWebView.evaluateJavascript(result.jsCode) {
                        setProgressVisible(false)
                    }
                }
            }
            result == ResultLoaded -> {
                loadContent(false) {
                    setProgressVisible(false)
                }
            }
        }
    }

    private fun onDialogShown(di: DialogInterface) {
        // The di parameter goes unused; if the fragment's dialog is not a BottomSheetDialog,
        // nothing is set up.
        val dialog = dialog as? BottomSheetDialog ?: return
        val behavior = dialog.behavior ?: return
        if (isFullscreen()) {
            dialog.findViewById<LinearLayout>(R.id.hostedWebviewDialogLayout)
                ?.apply {
                    // The system display height in pixels makes the layout fill the screen.
                    minimumHeight = Resources.getSystem().displayMetrics.heightPixels
                }
            binding.dragHandle.visibility = View.GONE
            // Turning dragging off while forcing the expanded state keeps the fullscreen sheet
            // from being pulled down.
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            behavior.isDraggable = true
            // Keep the sheet from being dragged while the web view is touched
            binding.ixsafenBottomSheetWebView.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> behavior.isDraggable = false
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> behavior.isDraggable = true
                }
                // Returning false lets the web view still get the touch for scrolling and zooming.
                return@setOnTouchListener false
            }
        }
        binding.buttonClose.setOnClickListener {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Also false when the stored value is null, as newInstance(url, null) leaves it.
     */
    private fun isFullscreen() = requireArguments().getBoolean(KEY_FULLSCREEN, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
            .apply { setOnShowListener(::onDialogShown) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BelmeTraBottomSheetBinding.inflate(inflater)
        container?.setBackgroundResource(android.R.color.transparent)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Results are handled while the view is at least CREATED, and collection stops when
            // the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.result.collectSharedFlow(::handleResult)
            }
        }

        // Sent each time a view is created, after collection has been launched.
        viewModel.onExternalLinkReceived(getUrl())
    }

    companion object {
        private val KEY_URL = StringDecoder.decode("Rfaa")
        private val KEY_FULLSCREEN = StringDecoder.decode("RfaL")

        /**
         * A null fullscreen is stored as null, and isFullscreen then reads it as false.
         */
        fun newInstance(url: String, fullscreen: Boolean?): BelmeTraBottomSheet =
            BelmeTraBottomSheet().apply {
                arguments = bundleOf(
                    KEY_URL to url,
                    KEY_FULLSCREEN to fullscreen
                )
            }
    }
}
