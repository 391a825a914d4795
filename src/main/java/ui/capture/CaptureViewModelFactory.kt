/*
 * Hands the SavedStateHandle prepared by the base factory to the fragment's viewModelFactory to
 * build each view model.
 */
package ui.capture

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class CaptureViewModelFactory(
    owner: SavedStateRegistryOwner,
    bundle: Bundle?,
    private val captureFragment: CaptureFragment,
) : AbstractSavedStateViewModelFactory(owner, bundle) {
    /**
     * Key and modelClass are ignored, and the result is cast to T without a check.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T = captureFragment.viewModelFactory.create(handle) as T
}
