/*
 * Wraps a fixed fragment as a producer that returns the same instance on each call.
 */
package app.config2.capture

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
