/*
 * Returns the fragment given at construction on every call.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import androidx.fragment.app.Fragment

class FragmentSupplier(
    val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
