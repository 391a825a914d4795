package app.di

import app.belmetra.BelmeTraFragment
import app.belmetra.BelmeTraModuleViewModel
import app.externallink.BelmeTraBottomSheet
import app.externallink.ExternalLinkViewModel
import app.externallink.HttpClientFactory
import app.externallink.RepositoryFactory
import com.dallavex.client.core.sdk.flow.di.AppComponent
import okhttp3.OkHttpClient

/**
 * Makes the web module's [BelmeTraComponent] (the build runs no Dagger code generation, so the
 * graph is put together here): its view models over ExternalLinkModule's OkHttp fetcher.
 */
internal object ComponentFactoryHolder {

    fun factory(): BelmeTraComponent.Factory = object : BelmeTraComponent.Factory {
        override fun create(appComponent: AppComponent): BelmeTraComponent = object : BelmeTraComponent {
            override val belmeTraModuleViewModel: BelmeTraModuleViewModel
                get() = BelmeTraModuleViewModel()
            override val belmeTraModuleExternalLinkViewModel: ExternalLinkViewModel
                get() = RepositoryFactory.newInstance(HttpClientFactory.newInstance(OkHttpClient()))

            // Both screens take their view models from the component's getters; nothing else is injected.
            override fun inject(fragment: BelmeTraFragment) = Unit
            override fun inject(fragment: BelmeTraBottomSheet) = Unit
        }
    }
}
