/*
 * Inflates or wraps a layout with an exit button, an icon, a title, a subtitle and an included
 * sub-layout, and exposes each one as a public field. Both inflate methods create the view
 * unattached, add it to the parent only when asked, and then call bind. bind looks up each child
 * by id in a fixed order and stops at the first one that is missing. The root must be a
 * LinearLayout for the cast in bind to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import runtime.strings.StringDecoder;

import app.config2.R;
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.widgets.ActionButton;

/**
 * View binding for the layout ixsafen_fragment_nfc_device_not_supported.
 */
public final class NfcUnsupportedBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ActionButton btnExit;
    public final ImageView icon;
    public final IncludedLayoutBinding ixsafenInclude3;
    public final TextView subtitle;
    public final TextView title;

    public static NfcUnsupportedBinding inflate(LayoutInflater inflater) {
        // With no parent nothing is attached, and the new root comes back on its own.
        return inflate(inflater, null, false);
    }

    public static NfcUnsupportedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent.
        // Attaching is then done by hand, and that needs a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.ixsafen_fragment_nfc_device_not_supported, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private NfcUnsupportedBinding(LinearLayout rootView, ActionButton btnExit, ImageView icon,
            IncludedLayoutBinding ixsafenInclude3, TextView subtitle, TextView title) {
        this.rootView = rootView;
        this.btnExit = btnExit;
        this.icon = icon;
        this.ixsafenInclude3 = ixsafenInclude3;
        this.subtitle = subtitle;
        this.title = title;
    }

    public static NfcUnsupportedBinding bind(View view) {
        // id holds the last looked-up view id so the error names the missing view
        int id = R.id.btnExit;
        ActionButton btnExit = ViewBindings.findChildViewById(view, id);
        if (btnExit != null) {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = R.id.ixsafenInclude3;
                View includedView = ViewBindings.findChildViewById(view, id);
                if (includedView != null) {
                    // The included view is handed to IncludedLayoutBinding.bind, so its children
                    // are reached through that binding rather than through fields here.
                    IncludedLayoutBinding ixsafenInclude3 = IncludedLayoutBinding.bind(includedView);
                    id = R.id.subtitle;
                    TextView subtitle = ViewBindings.findChildViewById(view, id);
                    if (subtitle != null) {
                        id = R.id.title;
                        TextView title = ViewBindings.findChildViewById(view, id);
                        if (title != null) {
                            return new NfcUnsupportedBinding((LinearLayout) view, btnExit, icon,
                                    ixsafenInclude3, subtitle, title);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null, and id still holds the id that failed. For
        // example, if btnExit and icon are found but ixsafenInclude3 is not, the message ends with
        // the resource name of ixsafenInclude3.
        throw new NullPointerException(StringDecoder.decode("R5kU").concat(view.getResources().getResourceName(id)));
    }

}
