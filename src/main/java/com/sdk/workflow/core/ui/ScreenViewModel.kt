package com.sdk.workflow.core.ui

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import app.config2.R
import com.dallavex.android.sdk.core.R as SdkR
import app.sdk.document.workflow.ui.state.WorkflowState
import app.sdk.features.workflow.data.FlowTaskStore
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

/**
 * The loading screen's state, from the workflow's current task while the screen is resumed: the
 * loading texts while the next task is awaited, the submitting texts while a task's result is
 * sent, nothing once the run has failed.
 */
class ScreenViewModel @Inject internal constructor(private val flowTaskStore: FlowTaskStore) : ViewModel() {

    sealed class ScreenState {
        data class ContentState(@StringRes val titleId: Int, @StringRes val subTitleId: Int) : ScreenState()
        object HiddenState : ScreenState()
    }

    private val state = MutableStateFlow<ScreenState>(ScreenState.HiddenState)
    val viewState: StateFlow<ScreenState> = state

    private var taskSubscription: Disposable? = null

    fun onResume() {
        taskSubscription?.dispose()
        taskSubscription = flowTaskStore.flowTask.subscribe { state.value = stateOf(it) }
    }

    fun onPause() {
        taskSubscription?.dispose()
        taskSubscription = null
    }

    override fun onCleared() {
        onPause()
    }

    private fun stateOf(task: WorkflowState): ScreenState = when (task) {
        WorkflowState.Idle, WorkflowState.Completed ->
            ScreenState.ContentState(R.string.ixsafen_generic_loading, SdkR.string.ixsafen_workflow_loading_subtitle)
        is WorkflowState.TaskState ->
            ScreenState.ContentState(R.string.ixsafen_generic_uploading, SdkR.string.ixsafen_workflow_loading_subtitle)
        WorkflowState.Failed -> ScreenState.HiddenState
    }
}
