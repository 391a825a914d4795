/*
 * Wraps the ixsafen_view_overlay_video layout, whose root is a CaptureOverlayView, and exposes no
 * child views. Inflation always ends in bind, which rejects null and casts the given view, so
 * binding a view of any other type throws ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import runtime.strings.StringDecoder;

import app.config2.R;
import app.capture.CaptureOverlayView;

/**
 * View binding for the layout ixsafen_view_overlay_video.
 * Root is a CaptureOverlayView with no bound child views.
 */
public final class OverlayVideoBinding implements ViewBinding {
    private final CaptureOverlayView rootView;

    public static OverlayVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OverlayVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the overlay root itself is returned. addView then attaches
        // it when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.ixsafen_view_overlay_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CaptureOverlayView getRoot() {
        return rootView;
    }

    private OverlayVideoBinding(CaptureOverlayView rootView) {
        this.rootView = rootView;
    }

    public static OverlayVideoBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException(StringDecoder.decode("R5k5x"));
        }
        return new OverlayVideoBinding((CaptureOverlayView) view);
    }

}
