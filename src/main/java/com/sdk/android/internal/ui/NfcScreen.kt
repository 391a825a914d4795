package com.sdk.android.internal.ui

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.config2.capture.CountryCode
import app.config2.flow.navigation.Screen
import app.config2.state.SessionState
import capture.core.ui.nfc.EmptyFragmentFactory
import com.dallavex.android.sdk.capture.ui.nfc.model.NfcProperties
import com.sdk.api.client.model.DocumentType

/**
 * The document chip's NFC scan, which reports an NFC flow result. No file holds the scan page,
 * so it opens the flow's empty fragment.
 */
data class NfcScreen(
    val documentType: DocumentType,
    val countryCode: CountryCode?,
    val nfcProperties: NfcProperties,
    val nfcOptions: SessionState,
    val isSingleSupportedDocument: Boolean
) : Screen {

    override fun createFragment(): Fragment = EmptyFragmentFactory.createInstance(KEY_REQUEST)

    override fun describeContents(): Int = 0

    /** Written for the screen stack's record only; the scan is not restored from a parcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(documentType.name)
    }

    companion object {
        const val KEY_REQUEST = "workflow_nfc_scan"
    }
}
