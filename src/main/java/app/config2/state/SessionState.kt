/*
 * Parcelable session states: either none, or an enabled state that is required or disabled, each
 * enabled object carrying a decoded name.
 */
package app.config2.state

import android.os.Parcelable
import runtime.strings.StringDecoder
import kotlinx.parcelize.Parcelize

sealed interface SessionState : Parcelable {

    @Parcelize
    object NoneState : SessionState

    sealed class EnabledState(val name: String) : SessionState {

        @Parcelize
        object RequiredState : EnabledState(name = StringDecoder.decode("RGgG"))

        @Parcelize
        object DisabledState : EnabledState(name = StringDecoder.decode("RGgR"))
    }
}
