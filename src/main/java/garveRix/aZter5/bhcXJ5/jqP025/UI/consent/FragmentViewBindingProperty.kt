/*
 * Supplies a Fragment's view binding as a read-only delegate. On first access getValue builds the
 * binding from requireView through viewBinder and caches it in binding. The init block watches the
 * fragment's viewLifecycleOwnerLiveData from the fragment's onCreate to its onDestroy. For each
 * view lifecycle that is emitted, it registers an onDestroy hook that nulls the cache, so after
 * the view is recreated the next access binds the new view.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.consent

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import runtime.strings.StringDecoder

public class FragmentViewBindingProperty<T : ViewBinding>(val fragment: Fragment, val viewBinder: (View) -> T) : ReadOnlyProperty<Fragment, T> {
    var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Clears the cached binding once the fragment's view lifecycle is destroyed
            val observer = Observer<LifecycleOwner?> { viewLifecycleOwner ->
                val viewLifecycle =
                    viewLifecycleOwner?.lifecycle ?: return@Observer
                viewLifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        binding = null
                    }
                })
            }

            override fun onCreate(owner: LifecycleOwner) {
                // observeForever is not tied to any lifecycle, so the matching removeObserver in
                // onDestroy is what stops the observer outliving the fragment.
                fragment.viewLifecycleOwnerLiveData.observeForever(observer)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(observer)
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val cachedBinding = binding
        if (cachedBinding !== null) return cachedBinding
        if (fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED).not()) {
            throw IllegalStateException(StringDecoder.decode("515e"))
        } else {
            val view = thisRef.requireView()
            return viewBinder(view).also { binding = it }
        }
    }
}
