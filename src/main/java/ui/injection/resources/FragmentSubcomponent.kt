/*
 * Defines a fragment-scoped Dagger subcomponent that fills the @Inject members of five screen
 * types, each through its own inject overload.
 */
package ui.injection.resources

import com.dallavex.client.core.sdk.flow.di.FragmentScope
import ui.injection.poa.PoaVerifyAddressFragment
import app.capture.DocumentCaptureFragment
import app.capture.selfie.SelfieCaptureFragment
import com.verification.core.document.common.ui.poa.model.DocumentComponentOwner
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

    /**
     * Create takes no arguments, so the Context that ResourcesModule needs must come from the
     * parent graph.
     */
    @Subcomponent.Factory
    interface Factory {
        fun create(): FragmentSubcomponent
    }
}
