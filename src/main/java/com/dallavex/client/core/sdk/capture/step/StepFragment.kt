package com.dallavex.client.core.sdk.capture.step

import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import capture.flow.ui.BaseFragment
import runtime.strings.StringDecoder

abstract class StepFragment : BaseFragment {

    constructor() : super()
    constructor(@LayoutRes layoutRes: Int) : super(layoutRes)

    fun publishResult(result: StepResult.FlowResult) {
        val key = StringDecoder.decode("R58a")
        // The same decoded string serves as both the fragment-result request key and the bundle
        // entry key.
        parentFragmentManager.setFragmentResult(key, bundleOf(key to result))
    }

    companion object {

        @JvmField
        val REQUEST_KEY: String = StringDecoder.decode("R581")
    }
}
