package app.privacy.sdk.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import app.privacy.sdk.core.R;

/**
 * View binding for the layout fragment_ot_vendors_list (the vendor list sheet's content).
 */
public final class VendorsListContentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout headerLayout;
    public final ImageView backButton;
    public final TextView titleText;
    public final CardView tabLayout;
    public final AppCompatButton vendorsTabButton;
    public final AppCompatButton purposesTabButton;
    public final AppCompatButton legitimateTabButton;
    public final SearchView searchView;
    public final ImageView filterButton;
    public final TextView allConsentLabel;
    public final SwitchCompat allConsentToggle;
    public final View divider;
    public final RecyclerView vendorsRecyclerView;
    public final LinearLayout footerLayout;
    public final Button confirmButton;

    private VendorsListContentBinding(LinearLayout rootView, LinearLayout headerLayout, ImageView backButton, TextView titleText, CardView tabLayout, AppCompatButton vendorsTabButton, AppCompatButton purposesTabButton, AppCompatButton legitimateTabButton, SearchView searchView, ImageView filterButton, TextView allConsentLabel, SwitchCompat allConsentToggle, View divider, RecyclerView vendorsRecyclerView, LinearLayout footerLayout, Button confirmButton) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.backButton = backButton;
        this.titleText = titleText;
        this.tabLayout = tabLayout;
        this.vendorsTabButton = vendorsTabButton;
        this.purposesTabButton = purposesTabButton;
        this.legitimateTabButton = legitimateTabButton;
        this.searchView = searchView;
        this.filterButton = filterButton;
        this.allConsentLabel = allConsentLabel;
        this.allConsentToggle = allConsentToggle;
        this.divider = divider;
        this.vendorsRecyclerView = vendorsRecyclerView;
        this.footerLayout = footerLayout;
        this.confirmButton = confirmButton;
    }

    public static VendorsListContentBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new VendorsListContentBinding((LinearLayout) view, (LinearLayout) view.findViewById(R.id.header_layout), (ImageView) view.findViewById(R.id.back_from_vendorlist), (TextView) view.findViewById(R.id.vendors_list_title), (CardView) view.findViewById(R.id.tab_layout), (AppCompatButton) view.findViewById(R.id.button_general_vendors), (AppCompatButton) view.findViewById(R.id.button_google_vendors), (AppCompatButton) view.findViewById(R.id.button_iab_vendors), (SearchView) view.findViewById(R.id.search_vendor), (ImageView) view.findViewById(R.id.filter_vendors), (TextView) view.findViewById(R.id.all_consent_label), (SwitchCompat) view.findViewById(R.id.all_consent_toggle), (View) view.findViewById(R.id.vendors_divider), (RecyclerView) view.findViewById(R.id.rv_vendors_list), (LinearLayout) view.findViewById(R.id.footer_layout), (Button) view.findViewById(R.id.vendors_confirm_choices_btn));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
