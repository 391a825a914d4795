/*
 * Rx consumer copying each Progress state's value into a shared int ref, ignoring other states.
 */
package app.nfc

import io.reactivex.rxjava3.functions.Consumer

import kotlin.jvm.internal.Ref

private class ProgressConsumer(private val progress: Ref.IntRef) : Consumer<CaptureState> {
    override fun accept(state: CaptureState) {
        if (state is CaptureState.Progress) progress.element = state.progress
    }
}
