package app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config2.R
import app.config2.shared.mapper.Document
import app.motion.constants.di.host.MotionComponent
import app.motion.constants.di.host.MotionHost
import app.sdk.client.api.core.component.CaptureComponent
import kotlinx.parcelize.Parcelize
import ui.steps.ScreenOptions

/**
 * The motion (head-turn video) host: its screens report to it, and it reports a [Result] to the
 * capture flow, as a fragment result under the request key it was made with.
 */
open class AvcHost : Fragment(R.layout.ixsafen_avc_fragment_host) {

    sealed class Result : Parcelable {
        /** The recorded video was uploaded as [uploadedArtifact]. */
        @Parcelize
        data class Uploaded(val uploadedArtifact: Document) : Result()

        /** The motion host ended with an error [message]. */
        @Parcelize
        data class ChunkResultEvent(val message: String) : Result()
    }

    /** The host's component, built over the SDK component by [MotionHost]; its screens inject from it. */
    val motionHostComponent: MotionComponent by lazy {
        @Suppress("DEPRECATION")
        val options = requireArguments().getSerializable(KEY_OPTIONS) as ScreenOptions
        MotionHost.instance.getComponent(
            CaptureComponent.getInstance().getAppComponent(requireContext()), options
        )
    }

    private val viewModel: MotionHostViewModel by viewModels()

    /** The screens share the host's view model (`viewModels({ requireParentFragment() })`), made here. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                motionHostComponent.motionHostViewModel() as T
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            viewModel.restartCaptureNavigation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        motionHostComponent.navigationManagerHolder().attach(childFragmentManager, R.id.hostFragmentContainer)
        viewModel.result.observe(viewLifecycleOwner) { result ->
            parentFragmentManager.setFragmentResult(
                requireArguments().getString(KEY_REQUEST)!!, bundleOf(KEY_RESULT to result)
            )
        }
    }

    override fun onDestroyView() {
        motionHostComponent.navigationManagerHolder().detach()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRemoving || activity?.isFinishing == true) {
            MotionHost.instance.onDestroy()
        }
    }

    companion object {
        private const val KEY_REQUEST = "avc_host_request_key"
        private const val KEY_OPTIONS = "avc_host_options"

        /** The key of the [Result] in the fragment result's bundle. */
        const val KEY_RESULT = "avc_host_result"

        @JvmStatic
        fun createInstance(requestKey: String, options: ScreenOptions, isInWorkflow: Boolean): AvcHost =
            AvcHost().apply {
                arguments = bundleOf(KEY_REQUEST to requestKey, KEY_OPTIONS to options)
            }
    }
}
