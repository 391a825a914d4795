package app.di

import com.dallavex.client.core.sdk.flow.di.AppComponent
import com.dallavex.client.core.sdk.flow.di.FragmentScope
import app.belmetra.BelmeTraFragment
import app.belmetra.BelmeTraModuleViewModel
import app.externallink.ExternalLinkViewModel
import app.externallink.BelmeTraBottomSheet
import dagger.Component

/**
 * Fragment-scoped component. AppComponent provides shared dependencies, and ExternalLinkModule
 * binds the fetcher.
 */
@FragmentScope
@Component(modules = [ExternalLinkModule::class], dependencies = [AppComponent::class])
internal interface BelmeTraComponent {

    val belmeTraModuleViewModel: BelmeTraModuleViewModel
    val belmeTraModuleExternalLinkViewModel: ExternalLinkViewModel

    fun inject(fragment: BelmeTraFragment)

    fun inject(fragment: BelmeTraBottomSheet)

    @Component.Factory
    interface Factory {

        // The AppComponent must be passed in because it is a component dependency.
        fun create(
                appComponent: AppComponent
        ): BelmeTraComponent
    }
}
