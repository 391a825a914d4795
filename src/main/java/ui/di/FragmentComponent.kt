/*
 * Dagger subcomponent bound to FragmentScope that injects DocumentSelectionFragment and
 * NavigableScreenFragment, built through a no-argument factory and drawing its navigation bindings
 * from NavigationModule.
 */
package ui.di

import com.dallavex.client.core.sdk.flow.di.FragmentScope
import ui.document.DocumentSelectionFragment
import app.sdk.android.capture.core.ui.document.host.NavigableScreenFragment
import dagger.Subcomponent

@FragmentScope
@Subcomponent(modules = [
    NavigationModule::class
])
internal interface FragmentComponent {

    fun inject(fragment: DocumentSelectionFragment)
    fun inject(fragment: NavigableScreenFragment)

    @Subcomponent.Factory
    interface Factory {
        fun create(): FragmentComponent
    }
}
