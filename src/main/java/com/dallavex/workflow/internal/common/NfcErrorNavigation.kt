package com.dallavex.workflow.internal.common

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.config2.flow.navigation.Navigator
import app.config2.flow.navigation.Screen
import capture.core.ui.nfc.NfcDocumentNotSupportedFragment

/** Tells the user the document's chip can't be read here, before its sides are submitted without it. */
fun Navigator.openNfcErrorScreen() = navigate(NfcErrorScreen)

/** The "document not NFC capable" screen. */
object NfcErrorScreen : Screen {
    @JvmField
    val CREATOR = object : Parcelable.Creator<NfcErrorScreen> {
        override fun createFromParcel(source: Parcel) = NfcErrorScreen.also { source.readInt() }
        override fun newArray(size: Int): Array<NfcErrorScreen?> = arrayOfNulls(size)
    }

    override fun createFragment(): Fragment = NfcDocumentNotSupportedFragment.createInstance()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
