package app.sdk.consent.core.UI.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One entry of a consent record with its nested consent items. Title, name, detail, version and
 * type cross a Parcel; the nested items do not.
 */
public final class AdItem implements Parcelable {

    public String title;
    public String name;
    public String detail;
    public String version;
    public String type;
    public ArrayList<ConsentItem> items = new ArrayList<>();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(name);
        parcel.writeString(detail);
        parcel.writeString(version);
        parcel.writeString(type);
    }

    public static final Creator<AdItem> CREATOR = new Creator<AdItem>() {
        @Override
        public final AdItem createFromParcel(Parcel in) {
            return new AdItem(in);
        }

        @Override
        public final AdItem[] newArray(int size) {
            return new AdItem[size];
        }
    };

    public AdItem() {}

    /**
     * Must read values back in the same order that writeToParcel writes them.
     */
    public AdItem(Parcel parcel) {
        title = parcel.readString();
        name = parcel.readString();
        detail = parcel.readString();
        version = parcel.readString();
        type = parcel.readString();
    }
}
