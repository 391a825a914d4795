/*
 * Builds FlowFragment's DI component by creating an SDK component from the fragment's context and
 * passing it to ComponentModule's factory.
 */
package flow.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sdk.client.api.core.component.CaptureComponent
import app.sdk.client.api.core.flow.di.ComponentModule

internal class FlowViewModelFactory(private val fragment: FlowFragment) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // requireContext throws unless the fragment is attached.
        val sdkComponent = CaptureComponent.instance.createSdkComponent(fragment.requireContext())
        val component = ComponentModule.factory().create(sdkComponent)
        return component as T
    }
}
