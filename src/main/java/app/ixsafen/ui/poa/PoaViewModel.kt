package app.ixsafen.ui.poa

import androidx.lifecycle.ViewModel
import app.config2.capture.CountryCode
import com.verify.android.sdk.capture.internal.analytics.screen.trackers.ScreenTracker
import javax.inject.Inject

/** The proof-of-address type choice: tracks the screen and tells UK wording from the rest. */
class PoaViewModel @Inject constructor(private val screenTracker: ScreenTracker) : ViewModel() {

    fun trackPoaDocumentSelection() {
        screenTracker.trackPoaDocumentSelection()
    }

    fun isUk(countryCode: CountryCode): Boolean = countryCode == CountryCode.GB
}
