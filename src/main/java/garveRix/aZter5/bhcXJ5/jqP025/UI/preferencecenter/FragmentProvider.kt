/*
 * Returns the fragment given at construction, unchanged, each time it is called.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself.
 */
internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
