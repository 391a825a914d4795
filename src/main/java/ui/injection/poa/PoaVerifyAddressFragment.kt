package ui.injection.poa

import android.content.Context
import androidx.fragment.app.Fragment
import app.sdk.client.api.core.component.CaptureComponent
import javax.inject.Inject
import javax.inject.Provider
import ui.injection.resources.DaggerFragmentSubcomponent

/** The proof-of-address "verify your address" screen; it tracks itself when started. */
class PoaVerifyAddressFragment : Fragment() {
    @Inject
    lateinit var poaViewModelProvider: Provider<ScreenViewModel>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        DaggerFragmentSubcomponent(CaptureComponent.instance.createSdkComponent(context)).inject(this)
    }

    override fun onStart() {
        super.onStart()
        poaViewModelProvider.get().trackPoaVerifyAddress()
    }
}
