package app.privacy.sdk.core.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for the layout fragment_ot_vendors_list (the vendor list sheet): its root and content.
 */
public final class VendorsListFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final VendorsListContentBinding content;

    private VendorsListFragmentBinding(LinearLayout rootView, VendorsListContentBinding content) {
        this.rootView = rootView;
        this.content = content;
    }

    public static VendorsListFragmentBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new VendorsListFragmentBinding((LinearLayout) view, VendorsListContentBinding.bind(view));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
