/*
 * Lets a fragment declare a lazily created, cached view binding through a
 * FragmentViewBindingProperty delegate.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.consent

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

public fun <T : ViewBinding> Fragment.viewBinding(viewBinder: (View) -> T): FragmentViewBindingProperty<T> = FragmentViewBindingProperty(this, viewBinder)
