/*
 * Returns the fragment it was built with, the same instance on every call.
 */
package ixsafen.capture.ui.document

import androidx.fragment.app.Fragment

internal class FragmentProducerLambda(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
