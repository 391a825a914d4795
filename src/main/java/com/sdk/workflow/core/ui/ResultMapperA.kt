package com.sdk.workflow.core.ui

import com.app.core.common.shared.ui.page.result.shared.PageResultTypes
import io.reactivex.rxjava3.functions.Function
import app.sdk.document.workflow.ui.state.CaptureFlowState

internal object ResultMapperA : Function<CaptureFlowState.HostResultState.HostPageResultState, PageResultTypes.PageResult>
{
    /**
     * Unwraps the page result, so later steps see PageResult, not the state wrapper.
     */
    override fun apply(state: CaptureFlowState.HostResultState.HostPageResultState): PageResultTypes.PageResult
    {
        return state.result
    }
}
