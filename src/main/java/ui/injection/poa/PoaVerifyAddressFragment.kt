package ui.injection.poa

import androidx.fragment.app.Fragment
import javax.inject.Inject
import javax.inject.Provider

/** The proof-of-address "verify your address" screen; it tracks itself when started. */
class PoaVerifyAddressFragment : Fragment() {
    @Inject
    lateinit var poaViewModelProvider: Provider<ScreenViewModel>

    override fun onStart() {
        super.onStart()
        poaViewModelProvider.get().trackPoaVerifyAddress()
    }
}
