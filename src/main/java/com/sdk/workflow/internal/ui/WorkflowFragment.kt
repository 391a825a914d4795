package com.sdk.workflow.internal.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.belmetra.BelmeTraFragment
import app.config2.ExitCode
import app.config2.R
import app.sdk.document.workflow.ui.state.BackstackState
import app.sdk.document.workflow.ui.state.CaptureFlowState
import app.sdk.document.workflow.ui.state.OneOffUiEvent
import com.dallavex.workflow.internal.ui.DialogScreen
import com.sdk.android.library.core.internal.navigation.AppNavigation
import com.sdk.workflow.core.ui.WebModuleScreen
import com.sdk.workflow.core.ui.WorkflowViewModel
import com.sdk.workflow.internal.di.WorkflowComponent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import runtime.strings.StringDecoder
import sdk.identity.workflow.internal.ui.ExitCaptureFlow
import javax.inject.Inject
import javax.inject.Provider
import com.dallavex.android.sdk.core.R as SdkR

/**
 * The server-driven workflow's screen: it shows the screen on top of the workflow's navigation
 * under a toolbar, tells its view model the screen's lifecycle, back presses, back stack and the
 * results its screens report, and ends the flow with the view model's result.
 */
class WorkflowFragment : Fragment() {

    @Inject
    internal lateinit var viewModelProvider: Provider<WorkflowViewModel>

    @Inject
    internal lateinit var navigation: AppNavigation

    internal val viewModel: WorkflowViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelProvider.get() as T
        })[WorkflowViewModel::class.java]
    }

    private val disposables = CompositeDisposable()
    private lateinit var toolbar: Toolbar

    private val childLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            if (f.id == R.id.container) {
                viewModel.dispatchUIEvent(CaptureFlowState.BackstackRestoreState(navigation.screenStack.currentScreensSnapshot))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        WorkflowComponent.get(context).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(SdkR.layout.ixsafen_workflow_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.requireViewById(SdkR.id.workflowToolbar)
        toolbar.setNavigationOnClickListener { sendBackstackSnapshot() }
        toolbar.setOnMenuItemClickListener { confirmExit(); true }

        listenForResults()
        childFragmentManager.registerFragmentLifecycleCallbacks(childLifecycleCallbacks, false)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = sendBackstackSnapshot()
        })

        navigation.navigationManagerHolder.attach(childFragmentManager, R.id.container)
        disposables.add(viewModel.toolbarState.subscribe(::renderToolbar))
        disposables.add(viewModel.oneOffUiEvents.subscribe(::handleEvent))
    }

    override fun onResume() {
        super.onResume()
        viewModel.dispatchUIEvent(CaptureFlowState.ResumedState)
    }

    override fun onPause() {
        viewModel.dispatchUIEvent(CaptureFlowState.PausedState)
        super.onPause()
    }

    override fun onDestroyView() {
        disposables.clear()
        childFragmentManager.unregisterFragmentLifecycleCallbacks(childLifecycleCallbacks)
        navigation.navigationManagerHolder.detach()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        if (requireActivity().isFinishing) {
            viewModel.onDetach()
        }
    }

    private fun sendBackstackSnapshot() {
        viewModel.dispatchUIEvent(CaptureFlowState.BackstackSnapshotState(navigation.screenStack.currentScreensSnapshot))
    }

    /** The results the workflow's screens report, as the view model's host states. */
    private fun listenForResults() {
        childFragmentManager.setFragmentResultListener(DialogScreen.KEY_REQUEST, viewLifecycleOwner) { _, _ ->
            viewModel.dispatchUIEvent(CaptureFlowState.HostResultState.RetryState)
        }
        childFragmentManager.setFragmentResultListener(ExitCaptureFlow.KEY_REQUEST, viewLifecycleOwner) { _, _ ->
            viewModel.dispatchUIEvent(CaptureFlowState.HostResultState.CancelledState)
        }
        childFragmentManager.setFragmentResultListener(WebModuleScreen.KEY_REQUEST, viewLifecycleOwner) { _, bundle ->
            viewModel.dispatchUIEvent(CaptureFlowState.HostResultState.BelmeTraModuleState(BelmeTraFragment.getResult(bundle)))
        }
    }

    private fun renderToolbar(state: BackstackState) {
        toolbar.visibility = if (state.shouldHideToolbar) View.GONE else View.VISIBLE
        if (state.canBackToPreviousPage) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        } else {
            toolbar.navigationIcon = null
        }
        toolbar.menu.clear()
        if (state.isFlowExitable) {
            toolbar.menu.add(R.string.ixsafen_generic_close_sdk_exit)
        }
    }

    private fun confirmExit() {
        viewModel.flowUserExit()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.ixsafen_generic_close_sdk_title)
            .setMessage(R.string.ixsafen_generic_close_sdk_subtitle)
            .setPositiveButton(R.string.ixsafen_generic_close_sdk_exit) { _, _ ->
                viewModel.flowUserExitConfirmed()
                finishFlow(Activity.RESULT_CANCELED, Intent().putExtra(StringDecoder.decode("Rf8F"), ExitCode.USER_LEFT_ACTIVITY))
            }
            .setNegativeButton(R.string.ixsafen_generic_close_sdk_cancel) { _, _ -> viewModel.flowUserExitCanceled() }
            .show()
    }

    private fun handleEvent(event: OneOffUiEvent) {
        when (event) {
            is OneOffUiEvent.FlowEvent.FlowResult -> finishFlow(event.resultCode, Intent())
            is OneOffUiEvent.FlowEvent.FlowError ->
                finishFlow(RESULT_EXCEPTION, Intent().putExtra(StringDecoder.decode("Rf8M"), event.exception))
            is OneOffUiEvent.FlowEvent.ExitFlow ->
                finishFlow(Activity.RESULT_CANCELED, Intent().putExtra(StringDecoder.decode("Rf8F"), ExitCode.USER_LEFT_ACTIVITY))
            OneOffUiEvent.DismissEvent -> navigation.navigator.exitCurrentScreen()
            OneOffUiEvent.ShowError, OneOffUiEvent.ShowRetry ->
                Toast.makeText(requireContext(), R.string.ixsafen_generic_error_title, Toast.LENGTH_LONG).show()
            // Opening capture for a chosen document is the document capture screen's (no file holds it).
            is OneOffUiEvent.DocumentSelected -> Unit
        }
    }

    private fun finishFlow(resultCode: Int, data: Intent) {
        requireActivity().run {
            setResult(resultCode, data)
            finish()
        }
    }

    companion object {
        /** The result code the launcher reads a LauncherException under. */
        const val RESULT_EXCEPTION = -2
    }
}
