/*
 * Rx mapper that turns a PageHostState into its PageResult by reading the state's result property,
 * and adds no filtering or transformation of its own.
 */
package com.sdk.workflow.core.ui

import com.verification.core.document.common.ui.host.capture.common.PageResultTypes
import io.reactivex.rxjava3.functions.Function
import app.sdk.document.workflow.ui.state.CaptureFlowState

internal object ResultMapperA : Function<CaptureFlowState.HostResultState.PageHostState, PageResultTypes.PageResult>
{
    override fun apply(state: CaptureFlowState.HostResultState.PageHostState): PageResultTypes.PageResult
    {
        return state.result
    }
}
