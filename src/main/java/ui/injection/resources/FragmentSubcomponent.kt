package ui.injection.resources

import com.dallavex.client.core.sdk.flow.di.FragmentScope
import ui.injection.poa.PoaVerifyAddressFragment
import ui.injection.tracker.DocumentCaptureFragment
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.xxoxD4.jpeg.SelfieCaptureFragment
import com.verify.android.sdk.capture.ui.poa.document.DocumentComponentOwner
import app.ixsafen.ui.poa.PoaDocumentSelectionFragment
import dagger.Subcomponent

@FragmentScope
@Subcomponent(modules = [ResourcesModule::class])
interface FragmentSubcomponent {
    fun inject(fragment: PoaVerifyAddressFragment)

    fun inject(fragment: DocumentCaptureFragment)

    fun inject(fragment: SelfieCaptureFragment)

    fun inject(fragment: DocumentComponentOwner)

    fun inject(fragment: PoaDocumentSelectionFragment)

    @Subcomponent.Factory
    interface Factory {
        // Takes no arguments, so Context and other dependencies must come from the parent graph.
        fun create(): FragmentSubcomponent
    }
}
