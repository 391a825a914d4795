package app.sdk.client.api.core.flow.di

import com.dallavex.client.core.sdk.flow.di.AppComponent
import flow.ui.FlowFragment
import flow.ui.FlowViewModel
import ixsafen.capture.di.FlowComponent

/**
 * Builds the flow component over the SDK component, as its modules imply: one FlowViewModel per
 * component (ViewModelScope), made from the flow config the SDK component holds.
 */
internal object ComponentModule {
    fun factory(): FlowComponent.FlowComponentFactory = object : FlowComponent.FlowComponentFactory {
        override fun create(appComponent: AppComponent): FlowComponent = object : FlowComponent() {
            private val viewModel by lazy { FlowViewModel(appComponent.flowConfig()) }

            override fun inject(ixsafenFragment: FlowFragment) {
                ixsafenFragment.viewModel = viewModel
            }

            override fun getIxsafenViewModel(): FlowViewModel = viewModel
        }
    }
}
