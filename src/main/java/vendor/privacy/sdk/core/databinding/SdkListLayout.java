package vendor.privacy.sdk.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the main layout of fragment_ot_sdk_list (the SDK list sheet's content); SdkListFragment
 * looks the views up and hands them in.
 */
public final class SdkListLayout implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView backButton;
    public final ImageView filterButton;
    public final RecyclerView sdkList;
    public final TextView allowAllTitle;
    public final SwitchCompat allowAllToggle;
    public final TextView pageTitle;
    public final RelativeLayout mainLayout;
    public final TextView sdkTitle;
    public final SearchView searchView;

    public SdkListLayout(RelativeLayout rootView, ImageView backButton, ImageView filterButton, RecyclerView sdkList,
                         TextView allowAllTitle, SwitchCompat allowAllToggle, TextView pageTitle, RelativeLayout mainLayout,
                         TextView sdkTitle, SearchView searchView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.filterButton = filterButton;
        this.sdkList = sdkList;
        this.allowAllTitle = allowAllTitle;
        this.allowAllToggle = allowAllToggle;
        this.pageTitle = pageTitle;
        this.mainLayout = mainLayout;
        this.sdkTitle = sdkTitle;
        this.searchView = searchView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
