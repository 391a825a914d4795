package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config2.R;

/**
 * View binding for the merge layout ixsafen_watermark_view: the watermark logo, the cobranding
 * image or company name, and the "powered by" label.
 */
public final class WatermarkBinding implements ViewBinding {
    private final ViewGroup rootView;

    public final ImageView watermarkImageView;
    public final ImageView cobrandImageView;
    public final TextView companyNameTextView;
    public final TextView poweredByTextView;

    private WatermarkBinding(ViewGroup rootView, ImageView watermarkImageView, ImageView cobrandImageView,
            TextView companyNameTextView, TextView poweredByTextView) {
        this.rootView = rootView;
        this.watermarkImageView = watermarkImageView;
        this.cobrandImageView = cobrandImageView;
        this.companyNameTextView = companyNameTextView;
        this.poweredByTextView = poweredByTextView;
    }

    /**
     * A merge layout has no root of its own: its children go straight into parent, which must be
     * non-null and attached to.
     */
    public static WatermarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        if (parent == null || !attachToParent) {
            throw new IllegalArgumentException("ixsafen_watermark_view is a merge layout: give a parent and attach");
        }
        inflater.inflate(R.layout.ixsafen_watermark_view, parent);
        return bind(parent);
    }

    public static WatermarkBinding bind(View view) {
        int[] ids = {R.id.watermarkImageView, R.id.cobrandImageView, R.id.companyNameTextView, R.id.poweredByTextView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new WatermarkBinding((ViewGroup) view, (ImageView) views[0], (ImageView) views[1], (TextView) views[2],
                (TextView) views[3]);
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }
}
