/*
 * Runs the base provider's onCreate on the main coroutine scope after a fixed ten-second wait
 * instead of immediately.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.aethP7.model

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ModelDownloadApplication : ModelDownloadProvider() {

    private val coroutineScope = MainScope()

    override fun onCreate(): Boolean {
        coroutineScope.launch {
            // Postpone the base class initialization, which downloads the models
            delay(DELAY_BEFORE_DOWNLOADING_MODELS_IN_MS)
            super.onCreate()
        }
        // Returns true right away, before the delayed base onCreate has run; that call's own
        // result is discarded.
        return true
    }

    private companion object {
        @Deprecated("Do not use")
        const val DELAY_BEFORE_DOWNLOADING_MODELS_IN_MS = 10_000L
    }

}
