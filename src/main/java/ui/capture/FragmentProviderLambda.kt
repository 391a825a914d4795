/*
 * Function object that always returns the fragment it was built with.
 */
package ui.capture

import androidx.fragment.app.Fragment

class FragmentProviderLambda(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
