package com.quanenix.client.mobile.sdk.internal.analytics.tracking.screen

import analytics.event.AnalyticsEvent
import analytics.event.EventCategory
import analytics.event.EventData
import analytics.event.NfcFlowType
import app.config2.state.SessionState
import com.dallavex.mobile.sdk.capture.impl.analytics.core.Analytics
import javax.inject.Inject

/** Tracks the screens the user is shown through the SDK's analytics, one screen event each. */
class ScreenTracker @Inject constructor(private val analytics: Analytics) {

    fun trackPoaVerifyAddress() = track(POA_VERIFY_ADDRESS)

    fun trackPoaDocumentSelection() = track(POA_DOCUMENT_SELECTION)

    fun trackNfcDocumentNotSupported() = track(NFC_DOCUMENT_NOT_SUPPORTED)

    /** The NFC scan-failed screen, with why the read failed, how the chip was to be opened and the task's NFC option. */
    fun trackNfcReadError(errorState: String, nfcFlowType: NfcFlowType, nfcOptions: SessionState) = analytics.track(
        AnalyticsEvent(
            EventData(NFC_READ_ERROR, EventCategory.SCREEN),
            mapOf(ERROR_STATE to errorState, NFC_FLOW_TYPE to nfcFlowType.name, NFC_OPTIONS to nfcOptions.javaClass.simpleName)
        )
    )

    private fun track(screen: String) = analytics.track(AnalyticsEvent(EventData(screen, EventCategory.SCREEN)))

    companion object {
        const val POA_VERIFY_ADDRESS = "POA_VERIFY_ADDRESS"
        const val POA_DOCUMENT_SELECTION = "POA_DOCUMENT_SELECTION"
        const val NFC_DOCUMENT_NOT_SUPPORTED = "NFC_DOCUMENT_NOT_SUPPORTED"
        const val NFC_READ_ERROR = "NFC_READ_ERROR"
        const val ERROR_STATE = "error_state"
        const val NFC_FLOW_TYPE = "nfc_flow_type"
        const val NFC_OPTIONS = "nfc_options"
    }
}
