package app.config2.flow.navigation

import android.os.Parcelable

import androidx.fragment.app.Fragment

/**
 * Parcelable, so a screen can be written into a Bundle or Parcel.
 */
interface Screen : Parcelable {

    fun createFragment(): Fragment

    /**
     * The default gives the runtime class name, so each implementing class reports its own name.
     */
    fun className(): String = javaClass.name
}
