package com.verification.core.document.common.ui.poa.model

/** The proof-of-address host; it reports a [PoaAction] to the capture flow. */
interface DocumentComponentOwner {
    sealed class PoaAction {
        object Cancel : PoaAction()
        object Close : PoaAction()
        data class Submit(val documentId: String) : PoaAction()
    }
}
