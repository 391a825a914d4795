/*
 * Registers one callback for several fragment result keys. Each listener is tied to the given
 * lifecycle owner and passes along the key and Bundle.
 */
package app.common

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

fun FragmentManager.registerResultListeners(
    lifecycleOwner: LifecycleOwner,
    vararg requestKeys: String,
    callback: (String, Bundle) -> Unit
) {
    requestKeys.forEach { requestKey ->
        setFragmentResultListener(requestKey, lifecycleOwner) { key, bundle ->
            callback(key, bundle)
        }
    }
}
