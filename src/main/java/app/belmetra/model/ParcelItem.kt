/*
 * Marker type: every ParcelItem must implement Android Parcelable, adding no members.
 */
package app.belmetra.model

import android.os.Parcelable

public interface ParcelItem : Parcelable
