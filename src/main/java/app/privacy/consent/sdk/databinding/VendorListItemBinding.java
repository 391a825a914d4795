package app.privacy.consent.sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;

import app.privacy.consent.sdk.R;

/**
 * View binding for the layout ot_vendors_list_item (a vendor row of the vendor list).
 */
public final class VendorListItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout vlItems;
    public final TextView vendorName;
    public final ImageView showMore;
    public final SwitchCompat switchButton;
    public final SwitchCompat legitIntSwitchButton;
    public final View view3;
    public final TextView viewPoweredByLogo;

    private VendorListItemBinding(LinearLayout rootView, LinearLayout vlItems, TextView vendorName, ImageView showMore, SwitchCompat switchButton, SwitchCompat legitIntSwitchButton, View view3, TextView viewPoweredByLogo) {
        this.rootView = rootView;
        this.vlItems = vlItems;
        this.vendorName = vendorName;
        this.showMore = showMore;
        this.switchButton = switchButton;
        this.legitIntSwitchButton = legitIntSwitchButton;
        this.view3 = view3;
        this.viewPoweredByLogo = viewPoweredByLogo;
    }

    public static VendorListItemBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new VendorListItemBinding((LinearLayout) view, (LinearLayout) view.findViewById(R.id.vl_items), (TextView) view.findViewById(R.id.vendor_name), (ImageView) view.findViewById(R.id.show_more), (SwitchCompat) view.findViewById(R.id.switchButton), (SwitchCompat) view.findViewById(R.id.legit_int_switchButton), (View) view.findViewById(R.id.view3), (TextView) view.findViewById(R.id.view_powered_by_logo));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
