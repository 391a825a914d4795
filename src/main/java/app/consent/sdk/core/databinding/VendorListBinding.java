package app.consent.sdk.core.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the vendor list screen: its coordinator root and the main layout's binding.
 */
public final class VendorListBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final VendorListContent content;

    public VendorListBinding(CoordinatorLayout rootView, VendorListContent content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
