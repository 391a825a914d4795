package app.sdk.workflow.launcher

import androidx.fragment.app.Fragment
import app.exceptions.NullMessageException
import runtime.strings.StringDecoder

/**
 * Helpers that resolve the SDK fragment by reflection, without
 * referencing its class directly.
 */
internal fun loadFragment(): Fragment {
    val fragmentClass = Class.forName(StringDecoder.decode("Rf8L"))
    val factory = fragmentClass.getMethod(StringDecoder.decode("Rf8a"))
    return factory.invoke(null) as Fragment
}

/**
 * Any failure to find, call or cast the factory becomes one NullMessageException, and the original
 * cause is dropped.
 */
internal fun ensureFragmentAvailable() {
    try {
        loadFragment()
    } catch (e: Exception) {
        throw NullMessageException(StringDecoder.decode("Rf8U"))
    }
}
