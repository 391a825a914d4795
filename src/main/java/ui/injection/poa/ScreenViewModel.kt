/*
 * Gives a screen a ViewModel that forwards its view event to the injected ScreenTracker.
 */
package ui.injection.poa

import androidx.lifecycle.ViewModel
import com.quanenix.client.mobile.sdk.internal.analytics.tracking.screen.ScreenTracker
import javax.inject.Inject

class ScreenViewModel @Inject constructor(private val screenTracker: ScreenTracker) : ViewModel() {
    /**
     * Delegates straight to the tracker and keeps no state of its own.
     */
    fun trackPoaVerifyAddress() {
        screenTracker.trackPoaVerifyAddress()
    }
}
