/*
 * Hosts a web module in a WebView as one capture step and reports how it ends to the parent
 * fragment manager as a fragment result. newInstance puts the request key, module info, bridge URL
 * and dark-mode flag into the arguments, which the other methods read back. onViewCreated sets up
 * the WebView with a JavaScript bridge to the view model, then collects three view-model flows
 * while the view is at least STARTED. Those flows drive the back-stack pops, the close dialog, the
 * external-link sheet and config injection. The parent reads the outcome through getResult, which
 * uses the same result key.
 */
package app.belmetra

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.sdk.android.capture.core.R
import app.logging.AppLog
import app.sdk.client.api.core.component.CaptureComponent
import app.ui.binding.WebModuleBinding
import com.dallavex.client.core.sdk.capture.step.StepFragment
import app.config2.capture.AlertDialogHelper
import app.sdk.android.capture.core.ui.webview.WebViewClientImpl
import app.di.ComponentFactoryHolder
import app.di.BelmeTraComponent
import app.externallink.BelmeTraBottomSheet
import app.belmetra.model.CancelResult
import app.belmetra.model.EventSchemas
import app.belmetra.model.ModuleInfo
import app.belmetra.model.ParcelItem
import app.belmetra.model.ScriptEvaluationState
import app.belmetra.model.SimpleParcelable
import app.belmetra.model.SingletonParcelable
import app.belmetra.model.TaskBody
import app.belmetra.utils.collectSharedFlow
import java.net.MalformedURLException
import kotlinx.coroutines.launch
import runtime.strings.StringDecoder

class BelmeTraFragment : StepFragment(R.layout.ixsafen_hosted_web_module_fragment_layout) {

    private lateinit var binding: WebModuleBinding

    /**
     * Built lazily on first use, so it needs the fragment attached, because requireContext throws
     * before onAttach; the view model below is the first thing that reads it.
     */
    private val component: BelmeTraComponent by lazy {
        ComponentFactoryHolder.factory().create(
            CaptureComponent.getInstance().getAppComponent(requireContext()),
        )
    }

    /**
     * The factory ignores modelClass and returns the component's view model, and the provider
     * keeps it in this fragment's ViewModelStore; a later get for the same class returns the
     * stored instance without calling the factory again.
     */
    private val viewModel: BelmeTraModuleViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return component.belmeTraModuleViewModel as T
                }
            },
        ).get(BelmeTraModuleViewModel::class.java)
    }

    private val lifecycleAwareDialog by lazy {
        AlertDialogHelper(this)
    }

    /**
     * Both delegates are first created when setupWebView passes them to WebChromeClientImpl.
     */
    private val pickerDelegate: PickerDelegate by lazy {
        PickerDelegate(this)
    }

    private val permissionDelegate: PermissionDelegate by lazy {
        PermissionDelegate(this, parentFragmentManager)
    }

    /**
     * The action bar stays hidden for as long as the fragment is attached, and onDetach shows it
     * again.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setActionBarVisible(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent; the fragment manager adds the returned root to the container
        // itself.
        binding = WebModuleBinding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        setActionBarVisible(true)
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A static WebView setting, so it applies to every WebView in the process, not just this
        // one.
        WebView.setWebContentsDebuggingEnabled(false)

        // The view model hears about the retry before the reload, so its error state is reset
        // before the page callbacks fire again.
        binding.reloadButton.setOnClickListener {
            viewModel.onErrorRetried()
            binding.ixsafenWebView.reload()
        }

        setupWebView()

        // Each flow needs its own coroutine because collecting suspends; repeatOnLifecycle stops
        // collecting below STARTED and restarts on return, so no event is handled while the view
        // is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.result.collectSharedFlow(::handleResult)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.externalLinkCommand.collectSharedFlow(::handleExternalLinkCommand)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only SHOULD_EVALUATE injects the config; every other state is ignored.
                viewModel.shouldEvaluateScript.collectSharedFlow {
                    when (it) {
                        ScriptEvaluationState.SHOULD_EVALUATE -> injectCaptureSdkConfig()
                        else -> Unit
                    }
                }
            }
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        registerBackPressedCallback()
    }

    /**
     * TaskBody and CancelResult are only posted. SingletonParcelable first pops this fragment and
     * then posts the result. SimpleParcelable posts nothing here: it opens the close dialog, and
     * that dialog's positive button posts a new SimpleParcelable.
     */
    private fun handleResult(result: ParcelItem) {
        when (result) {
            is TaskBody -> {
                setFragmentResult(result)
            }
            is SingletonParcelable -> {
                parentFragmentManager.popBackStack()
                setFragmentResult(result)
            }
            is SimpleParcelable -> {
                showCloseDialog()
            }
            is CancelResult -> {
                setFragmentResult(result)
            }
        }
    }

    /**
     * Throws a ClassCastException if the host is not an AppCompatActivity, and does nothing if
     * that activity has no action bar.
     */
    private fun setActionBarVisible(visible: Boolean) {
        (requireActivity() as AppCompatActivity).supportActionBar?.apply {
            if (visible) show() else hide()
        }
    }

    private fun registerBackPressedCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // The callback is always enabled, so while the view exists the page decides what
                // back does. The view model's script runs in the page and its value comes back as
                // a JSON-encoded string. If that value does not match, the press is consumed and
                // nothing else happens.
                override fun handleOnBackPressed() {
                    binding.ixsafenWebView.evaluateJavascript(viewModel.navigateBackScript) { event ->
                        // The module is only closed here when it is not part of a studio flow
                        if (event == StringDecoder.decode("Rf2fQ") && moduleInfo.studioInfo == null) {
                            parentFragmentManager.popBackStack()
                            setFragmentResult(SingletonParcelable)
                        }
                    }
                }
            },
        )
    }

    private fun setFragmentResult(result: ParcelItem) {
        // Falls back to a fixed key when the argument is missing. The value goes under
        // WEB_VIEW_RESULT_KEY so that getResult can read it.
        val requestKey = requireArguments().getString(REQUEST_KEY) ?: StringDecoder.decode("Rf2fJ")
        parentFragmentManager.setFragmentResult(requestKey, bundleOf(WEB_VIEW_RESULT_KEY to result))
    }

    /**
     * Read again from the arguments on every access, with no caching. Throws an
     * IllegalArgumentException if the entry is missing or is not a ModuleInfo.
     */
    private val moduleInfo: ModuleInfo
        get() {
            val bundle = requireArguments()
            val key = KEY_CAPTURE_SDK_MODULE_INFO
            // The typed getParcelable overload exists from API 33 on
            val moduleInfo = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(key, ModuleInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(key) as? ModuleInfo
            }
            return requireNotNull(moduleInfo) { StringDecoder.decode("Rf2f8") }
        }

    private fun setupWebView() {
        // newInstance may store a null URL, in which case this fallback is used. The parsed URL is
        // both the page that gets loaded and the Uri given to the chrome client.
        val bridgeUrl = requireArguments().getString(KEY_CAPTURE_SDK_BRIDGE_URL) ?: StringDecoder.decode("Rf2fI")
        val jsBridge = JsBridge(viewModel)
        with(binding) {
            val parsedBridgeUrl = viewModel.getBridgeUrl(bridgeUrl)

            // JavaScript must be on for the bridge object and the injected config scripts; media
            // can play without a user tap.
            ixsafenWebView.settings.javaScriptEnabled = true
            ixsafenWebView.settings.mediaPlaybackRequiresUserGesture = false
            ixsafenWebView.settings.setSupportZoom(false)

            // A transparent background lets the host show through until the page draws.
            ixsafenWebView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ixsafen_transparent))
            ixsafenWebView.webChromeClient = WebChromeClientImpl(permissionDelegate, pickerDelegate, Uri.parse(parsedBridgeUrl))
            // A successful load shows the WebView and hides the error layout; a load error logs
            // the module info and the error and switches to the error layout, and the reload
            // button switches back.
            ixsafenWebView.webViewClient = WebViewClientImpl(
                onPageFinished = { viewModel.onPageFinished() },
                onPageLoaded = {
                    ixsafenWebView.visibility = View.VISIBLE
                    webViewErrorLayout.visibility = View.GONE
                },
                onPageLoadError = { error ->
                    AppLog.e("${StringDecoder.decode("Rf2fD")}$moduleInfo${StringDecoder.decode("Rf2fE")}$error")
                    openErrorLayout()
                },
            )
            // The interface is added before loadUrl so the first loaded page already sees the
            // bridge object.
            ixsafenWebView.addJavascriptInterface(jsBridge, CAPTURE_SDK_INTERFACE_NAME)
            ixsafenWebView.loadUrl(parsedBridgeUrl)
        }
    }

    private fun openErrorLayout() {
        binding.webViewErrorLayout.visibility = View.VISIBLE
        binding.ixsafenWebView.visibility = View.GONE
    }

    private fun injectCaptureSdkConfig() {
        // Missing arguments read as false, so light mode is the default.
        val isDarkMode = requireArguments().getBoolean(KEY_DARK_MODE_ENABLED)
        val jsConfig = ConfigBuilder.build(requireContext(), isDarkMode)

        // onScriptEvaluated runs only once the page has finished evaluating the script, and the
        // returned value is logged.
        viewModel.getCaptureSDKConfigScript(moduleInfo, jsConfig).let { js ->
            binding.ixsafenWebView.evaluateJavascript(js) { result ->
                viewModel.onScriptEvaluated()
                AppLog.d("${StringDecoder.decode("Rf2fH")}$result")
            }
        }
    }

    private fun showCloseDialog() {
        // The exit is reported before the dialog appears. Cancel reports the cancellation and
        // closes the dialog. Confirm reports the exit and posts a SimpleParcelable but does not
        // pop this fragment; the parent handles that.
        viewModel.flowUserExit(moduleInfo)
        lifecycleAwareDialog.show(
            titleResId = R.string.ixsafen_generic_close_sdk_title,
            messageResId = R.string.ixsafen_generic_close_sdk_subtitle,
            positiveButtonResId = R.string.ixsafen_generic_close_sdk_exit,
            negativeButtonResId = R.string.ixsafen_generic_close_sdk_cancel,
            negativeButtonAction = {
                viewModel.flowUserExitCanceled(moduleInfo)
                lifecycleAwareDialog.dismiss()
            },
            positiveButtonAction = {
                viewModel.flowUserExitConfirmed(moduleInfo)
                val requestKey = requireArguments().getString(REQUEST_KEY) ?: StringDecoder.decode("Rf254")
                parentFragmentManager.setFragmentResult(
                    requestKey,
                    bundleOf(WEB_VIEW_RESULT_KEY to SimpleParcelable()),
                )
            },
        )
    }

    private fun handleExternalLinkCommand(externalLinkCommand: BelmeTraModuleViewModel.ExternalLinkCommand) {
        when (externalLinkCommand) {
            is BelmeTraModuleViewModel.ExternalNavigationLink -> openExternalLink(externalLinkCommand)
            is BelmeTraModuleViewModel.CloseOverlayCommand -> dismissExternalLinkSheet()
        }
    }

    /**
     * The command is marked as done before any UI opens, so a failure below still counts as
     * executed. A null or OVERLAY target opens a bottom sheet in the activity's fragment manager
     * under a fixed tag. Any other target is sent to an ACTION_VIEW intent, and if no app can
     * handle it the error is logged and swallowed.
     */
    private fun openExternalLink(externalNavigationLink: BelmeTraModuleViewModel.ExternalNavigationLink) {
        try {
            viewModel.onCaptureSDKExternalLinkCommandExecuted()

            if (externalNavigationLink.target == null || externalNavigationLink.target == EventSchemas.Schema.OVERLAY) {
                val bottomSheetDialogFragment = BelmeTraBottomSheet.newInstance(externalNavigationLink.url, externalNavigationLink.fullscreen)
                bottomSheetDialogFragment.show(requireActivity().supportFragmentManager, StringDecoder.decode("Rf2fa"))
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(externalNavigationLink.url)))
            }
        } catch (e: MalformedURLException) {
            AppLog.e("${StringDecoder.decode("Rf2fm")}${externalNavigationLink.url}")
        } catch (e: ActivityNotFoundException) {
            AppLog.e("${StringDecoder.decode("Rf2fm")}${externalNavigationLink.url}")
        }
    }

    private fun dismissExternalLinkSheet() {
        viewModel.onCaptureSDKExternalLinkCommandExecuted()
        // Uses the same tag that openExternalLink shows the sheet with; a null or a fragment of
        // another type only logs a warning.
        requireActivity().supportFragmentManager.findFragmentByTag(StringDecoder.decode("Rf2fa")).let { bottomSheetFragment ->
            if (bottomSheetFragment is BelmeTraBottomSheet) {
                bottomSheetFragment.dismiss()
            } else {
                AppLog.w(StringDecoder.decode("Rf2fg"))
            }
        }
    }

    companion object {
        @JvmField
        val CAPTURE_SDK_INTERFACE_NAME: String = StringDecoder.decode("Rf2fY")

        @JvmField
        val KEY_CAPTURE_SDK_BRIDGE_URL: String = StringDecoder.decode("Rf2fK")

        @JvmField
        val KEY_CAPTURE_SDK_MODULE_INFO: String = StringDecoder.decode("Rf2fo")

        @JvmField
        val KEY_DARK_MODE_ENABLED: String = StringDecoder.decode("Rf2ft")

        @JvmField
        val REQUEST_KEY: String = StringDecoder.decode("Rf2f1")

        @JvmField
        val WEB_VIEW_RESULT_KEY: String = StringDecoder.decode("Rf2fL")

        /**
         * All four values go into the arguments, which are the only place the fragment reads them
         * from, so they are still there when the fragment is recreated.
         */
        fun newInstance(
            requestKey: String,
            moduleInfo: ModuleInfo,
            captureSDKBridgeUrl: String?,
            isDarkMode: Boolean,
        ) = BelmeTraFragment().apply {
            arguments = bundleOf(
                KEY_DARK_MODE_ENABLED to isDarkMode,
                KEY_CAPTURE_SDK_MODULE_INFO to moduleInfo,
                KEY_CAPTURE_SDK_BRIDGE_URL to captureSDKBridgeUrl,
                REQUEST_KEY to requestKey,
            )
        }

        /**
         * Throws an IllegalArgumentException when the bundle has no ParcelItem under the result
         * key, so it should only be called on bundles posted by this fragment.
         */
        fun getResult(bundle: Bundle): ParcelItem {
            val key = WEB_VIEW_RESULT_KEY
            // The typed getParcelable overload exists from API 33 on
            val result = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(key, ParcelItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(key) as? ParcelItem
            }
            return requireNotNull(result) { StringDecoder.decode("Rf2fG") }
        }
    }
}
