package com.app.domain.driver.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.config2.flow.navigation.Screen
import ui.injection.poa.PoaVerifyAddressFragment

/** The proof-of-address screen a PoA task opens; it reports a PoaAction to the workflow. */
class WalkingMergeRequest : Screen {

    override fun createFragment(): Fragment = PoaVerifyAddressFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WalkingMergeRequest> {
            override fun createFromParcel(source: Parcel) = WalkingMergeRequest().also { source.readInt() }
            override fun newArray(size: Int): Array<WalkingMergeRequest?> = arrayOfNulls(size)
        }
    }
}
