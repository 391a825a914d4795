/*
 * Extensions that set a bottom sheet behavior's state in one call.
 */
package app.config2.capture

import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior

fun <T : ViewGroup> BottomSheetBehavior<T>.collapse() {
    state = BottomSheetBehavior.STATE_COLLAPSED
}

fun <T : ViewGroup> BottomSheetBehavior<T>.expand() {
    state = BottomSheetBehavior.STATE_EXPANDED
}

fun <T : ViewGroup> BottomSheetBehavior<T>.hide() {
    state = BottomSheetBehavior.STATE_HIDDEN
}

fun <T : ViewGroup> BottomSheetBehavior<T>.toggle() {
    // Only expanded and collapsed swap; hidden, dragging, settling or any other state is left as
    // it is.
    when (state) {
        BottomSheetBehavior.STATE_EXPANDED -> collapse()
        BottomSheetBehavior.STATE_COLLAPSED -> expand()
    }
}
