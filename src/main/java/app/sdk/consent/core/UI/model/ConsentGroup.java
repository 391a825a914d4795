/*
 * Parcelable model pairing a title with a list of ConsentItem entries; only the title crosses a
 * parcel, written by writeToParcel and read back by the Parcel constructor that CREATOR calls.
 */
package app.sdk.consent.core.UI.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ConsentGroup implements Parcelable {

    public String title;
    public ArrayList<ConsentItem> items = new ArrayList<>();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
    }

    public static final Creator<ConsentGroup> CREATOR = new Creator<ConsentGroup>() {
        @Override
        public final ConsentGroup createFromParcel(Parcel in) {
            return new ConsentGroup(in);
        }

        @Override
        public final ConsentGroup[] newArray(int size) {
            return new ConsentGroup[size];
        }
    };

    public ConsentGroup() {}

    /**
     * Reads fields in the order writeToParcel wrote them, so a field added to one side must be
     * added to the other at the same position.
     */
    public ConsentGroup(Parcel parcel) {
        title = parcel.readString();
    }
}
