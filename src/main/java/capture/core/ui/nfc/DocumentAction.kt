package capture.core.ui.nfc

/** The NFC chip step's outcome, which tells the document capture what to do next. */
interface DocumentAction {
    sealed class NfcFlowResult {
        object CreateDocument : NfcFlowResult()
        class CreateWithResult : NfcFlowResult()
        object FinishFlow : NfcFlowResult()
        object Success : NfcFlowResult()
    }
}
