package com.sdk.workflow.core.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.belmetra.BelmeTraFragment
import app.belmetra.model.ModuleInfo
import app.config2.flow.navigation.Screen

/** The hosted web module a workflow task runs in; it reports its result under [KEY_REQUEST]. */
data class WebModuleScreen(
    private val moduleInfo: ModuleInfo,
    private val bridgeUrl: String?,
    private val isDarkMode: Boolean = false
) : ModalScreen {

    override fun createFragment(): Fragment =
        BelmeTraFragment.newInstance(KEY_REQUEST, moduleInfo, bridgeUrl, isDarkMode)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(moduleInfo, flags)
        dest.writeString(bridgeUrl)
        dest.writeInt(if (isDarkMode) 1 else 0)
    }

    companion object {
        const val KEY_REQUEST = "workflow_web_module"

        @JvmField
        val CREATOR = object : Parcelable.Creator<WebModuleScreen> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(source: Parcel) = WebModuleScreen(
                source.readParcelable(ModuleInfo::class.java.classLoader)!!,
                source.readString(),
                source.readInt() != 0
            )
            override fun newArray(size: Int): Array<WebModuleScreen?> = arrayOfNulls(size)
        }
    }
}
