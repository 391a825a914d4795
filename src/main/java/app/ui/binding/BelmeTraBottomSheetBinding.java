package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import runtime.strings.StringDecoder;

import app.sdk.common.android.capture.R;

/**
 * View binding for the layout ixsafen_hosted_web_module_bottom_sheet_layout.
 */
public final class BelmeTraBottomSheetBinding implements ViewBinding {
    private final View rootView;
    public final View buttonClose;
    public final View dragHandle;
    public final WebView ixsafenBottomSheetWebView;
    public final View progressCircular;

    private BelmeTraBottomSheetBinding(View rootView, View buttonClose, View dragHandle, WebView ixsafenBottomSheetWebView,
            View progressCircular) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.dragHandle = dragHandle;
        this.ixsafenBottomSheetWebView = ixsafenBottomSheetWebView;
        this.progressCircular = progressCircular;
    }

    public static BelmeTraBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BelmeTraBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ixsafen_hosted_web_module_bottom_sheet_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the children in a fixed order; the first missing one is named in the error. */
    public static BelmeTraBottomSheetBinding bind(View view) {
        int[] ids = {R.id.buttonClose, R.id.dragHandle, R.id.ixsafenBottomSheetWebView, R.id.progressCircular};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException(StringDecoder.decode("R5kU").concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new BelmeTraBottomSheetBinding(view, views[0], views[1], (WebView) views[2], views[3]);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
