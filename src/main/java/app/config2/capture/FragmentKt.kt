/*
 * A fragment counts as attached only when it is added and still has a context.
 */
package app.config2.capture

import androidx.fragment.app.Fragment

internal val Fragment.isAttached: Boolean get() = isAdded && context != null
