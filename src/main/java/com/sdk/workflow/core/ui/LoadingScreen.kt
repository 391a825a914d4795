package com.sdk.workflow.core.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.config2.flow.navigation.Screen

/** The workflow's loading screen ([ScreenFragment]), shown between tasks. */
object LoadingScreen : Screen {
    @JvmField
    val CREATOR: Parcelable.Creator<LoadingScreen> = object : Parcelable.Creator<LoadingScreen> {
        override fun createFromParcel(source: Parcel): LoadingScreen = LoadingScreen.also { source.readInt() }
        override fun newArray(size: Int): Array<LoadingScreen?> = arrayOfNulls(size)
    }

    override fun createFragment(): Fragment = ScreenFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
