package ui.injection.resources

import app.capture.DocumentCaptureFragment
import app.capture.selfie.SelfieCaptureFragment
import app.ixsafen.ui.poa.PoaDocumentSelectionFragment
import app.ixsafen.ui.poa.PoaViewModel
import com.dallavex.client.core.sdk.flow.di.AppComponent
import com.fentenia.android.sdk.capture.common.analytics.tracking.NoOpAnalyticsTracker
import com.fentenia.android.sdk.capture.common.analytics.tracking.mapping.PublicEventMapper
import com.quanenix.client.mobile.sdk.internal.analytics.tracking.screen.ScreenTracker
import com.verification.core.document.common.ui.poa.model.DocumentComponentOwner
import javax.inject.Provider
import ui.injection.poa.PoaVerifyAddressFragment
import ui.injection.poa.PoaViewMembersInjector
import ui.injection.poa.PoaViewModelProvider

/**
 * [FragmentSubcomponent] written out as Dagger would generate it over the SDK component (the build
 * runs no annotation processing). Its screen trackers send through the SDK's analytics tracker for
 * when nothing can be sent, as the SDK component's do (README, B11).
 */
internal class DaggerFragmentSubcomponent(private val sdkComponent: AppComponent) : FragmentSubcomponent {

    private val screenTracker = Provider { ScreenTracker(NoOpAnalyticsTracker(PublicEventMapper(), null)) }

    override fun inject(fragment: PoaVerifyAddressFragment) =
        PoaViewMembersInjector.injectPoaViewModel(fragment, PoaViewModelProvider.create(screenTracker))

    override fun inject(fragment: DocumentCaptureFragment) = sdkComponent.inject(fragment)

    override fun inject(fragment: SelfieCaptureFragment) = sdkComponent.inject(fragment)

    override fun inject(fragment: DocumentComponentOwner) {}

    override fun inject(fragment: PoaDocumentSelectionFragment) {
        fragment.poaViewModelFactory = Provider { PoaViewModel(screenTracker.get()) }
    }
}
