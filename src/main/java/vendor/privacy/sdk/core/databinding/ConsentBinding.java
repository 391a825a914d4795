package vendor.privacy.sdk.core.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the layout fragment_ot_sdk_list (the SDK list sheet): its root and main layout.
 */
public final class ConsentBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final SdkListLayout content;
    public final CoordinatorLayout coordinatorLayout;

    public ConsentBinding(CoordinatorLayout rootView, SdkListLayout content, CoordinatorLayout coordinatorLayout) {
        this.rootView = rootView;
        this.content = content;
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
