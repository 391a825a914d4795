package com.quanenix.client.mobile.sdk.internal.analytics.tracking.screen

import analytics.event.AnalyticsEvent
import analytics.event.EventCategory
import analytics.event.EventData
import com.dallavex.mobile.sdk.capture.impl.analytics.core.Analytics
import javax.inject.Inject

/** Tracks the screens the user is shown through the SDK's analytics, one screen event each. */
class ScreenTracker @Inject constructor(private val analytics: Analytics) {

    fun trackPoaVerifyAddress() = track(POA_VERIFY_ADDRESS)

    fun trackPoaDocumentSelection() = track(POA_DOCUMENT_SELECTION)

    fun trackNfcDocumentNotSupported() = track(NFC_DOCUMENT_NOT_SUPPORTED)

    private fun track(screen: String) = analytics.track(AnalyticsEvent(EventData(screen, EventCategory.SCREEN)))

    companion object {
        const val POA_VERIFY_ADDRESS = "POA_VERIFY_ADDRESS"
        const val POA_DOCUMENT_SELECTION = "POA_DOCUMENT_SELECTION"
        const val NFC_DOCUMENT_NOT_SUPPORTED = "NFC_DOCUMENT_NOT_SUPPORTED"
    }
}
