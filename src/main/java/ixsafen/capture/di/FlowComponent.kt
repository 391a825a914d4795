/*
 * Dagger component, created from an AppComponent through its factory, that injects FlowFragment
 * and provides FlowViewModel within ViewModelScope. Because the component is itself a ViewModel,
 * it lives as long as its ViewModelStore, and onCleared passes that teardown on to the provided
 * view model.
 */
package ixsafen.capture.di

import androidx.lifecycle.ViewModel
import flow.ui.FlowFragment
import flow.ui.FlowViewModel
import com.dallavex.client.core.sdk.flow.di.AppComponent
import com.dallavex.client.core.sdk.flow.di.FlowModule
import com.dallavex.client.core.sdk.flow.di.ViewModelScope
import dagger.Component

@ViewModelScope
@Component(dependencies = [AppComponent::class], modules = [FlowModule::class])
internal abstract class FlowComponent : ViewModel() {

    @Component.Factory
    interface FlowComponentFactory {
        fun create(appComponent: AppComponent): FlowComponent
    }

    internal abstract fun inject(ixsafenFragment: FlowFragment)
    internal abstract fun getIxsafenViewModel(): FlowViewModel

    override fun onCleared() {
        super.onCleared()
        getIxsafenViewModel().onClear()
    }
}
