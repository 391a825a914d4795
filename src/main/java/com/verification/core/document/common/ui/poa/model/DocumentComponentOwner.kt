package com.verification.core.document.common.ui.poa.model

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import app.config2.R
import app.sdk.client.api.core.component.CaptureComponent
import com.dallavex.client.core.sdk.capture.step.StepFragment
import ui.injection.resources.DaggerFragmentSubcomponent
import ui.injection.resources.FragmentSubcomponent

/**
 * The proof-of-address host step; it reports a [PoaAction] to the capture flow. Its child screens
 * inject from [poaComponent], made over the SDK component.
 */
open class DocumentComponentOwner : StepFragment() {

    val poaComponent: FragmentSubcomponent by lazy {
        DaggerFragmentSubcomponent(CaptureComponent.instance.createSdkComponent(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = R.id.fragment_container }

    sealed class PoaAction {
        object Cancel : PoaAction()
        object Close : PoaAction()
        data class Submit(val documentId: String) : PoaAction()
    }
}
