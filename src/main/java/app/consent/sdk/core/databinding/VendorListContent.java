package app.consent.sdk.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the vendor list's main layout (main_layout); ConsentBindingFactory looks its views up.
 */
public final class VendorListContent implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView pageTitle;
    public final SwitchCompat allConsentToggle;
    public final ImageView backFromVendorlist;
    public final AppCompatButton buttonGeneralVendors;
    public final AppCompatButton buttonGoogleVendors;
    public final AppCompatButton buttonIabVendors;
    public final ImageView filterVendors;
    public final RelativeLayout footerLayout;
    public final RecyclerView rvVendorsList;
    public final SearchView searchVendor;
    public final CardView tabLayout;
    public final TextView vendorAllowAllTitle;
    public final Button vendorsConfirmChoicesBtn;
    public final RelativeLayout mainLayout;
    public final View view3;

    public VendorListContent(RelativeLayout rootView, TextView pageTitle, SwitchCompat allConsentToggle, ImageView backFromVendorlist, AppCompatButton buttonGeneralVendors, AppCompatButton buttonGoogleVendors, AppCompatButton buttonIabVendors, ImageView filterVendors, RelativeLayout footerLayout, RecyclerView rvVendorsList, SearchView searchVendor, CardView tabLayout, TextView vendorAllowAllTitle, Button vendorsConfirmChoicesBtn, RelativeLayout mainLayout, View view3) {
        this.rootView = rootView;
        this.pageTitle = pageTitle;
        this.allConsentToggle = allConsentToggle;
        this.backFromVendorlist = backFromVendorlist;
        this.buttonGeneralVendors = buttonGeneralVendors;
        this.buttonGoogleVendors = buttonGoogleVendors;
        this.buttonIabVendors = buttonIabVendors;
        this.filterVendors = filterVendors;
        this.footerLayout = footerLayout;
        this.rvVendorsList = rvVendorsList;
        this.searchVendor = searchVendor;
        this.tabLayout = tabLayout;
        this.vendorAllowAllTitle = vendorAllowAllTitle;
        this.vendorsConfirmChoicesBtn = vendorsConfirmChoicesBtn;
        this.mainLayout = mainLayout;
        this.view3 = view3;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
