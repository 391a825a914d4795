/*
 * Base fragment for capture steps that passes a step's FlowResult up to the parent fragment
 * manager as a fragment result, stored in a Bundle under a fixed key.
 */
package com.dallavex.client.core.sdk.capture.step

import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import app.sdk.client.api.core.flow.step.Flow as StepResult
import capture.flow.ui.BaseFragment
import runtime.strings.StringDecoder

abstract class StepFragment : BaseFragment {

    constructor() : super()
    constructor(@LayoutRes layoutRes: Int) : super(layoutRes)

    fun publishResult(result: StepResult.FlowResult) {
        // Published under the request key and bundle key that FlowFragment listens for.
        parentFragmentManager.setFragmentResult(
            StringDecoder.decode("R5VX"), bundleOf(StringDecoder.decode("R5VQ") to result)
        )
    }

    companion object {

        @JvmField
        val REQUEST_KEY: String = StringDecoder.decode("R581")
    }
}
