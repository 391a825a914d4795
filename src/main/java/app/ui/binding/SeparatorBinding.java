/*
 * Wraps the single root view of the ixsafen_separator layout, and no child views are bound. The
 * inflate methods create the view unattached, add it to the parent when asked, and hand it to
 * bind, which only checks for null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import runtime.strings.StringDecoder;

import app.config2.R;

/**
 * View binding for the layout ixsafen_separator.
 */
public final class SeparatorBinding implements ViewBinding {
    private final View rootView;

    public static SeparatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SeparatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ixsafen_separator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private SeparatorBinding(View rootView) {
        this.rootView = rootView;
    }

    /**
     * No cast is made, so a view of any type can serve as the root.
     */
    public static SeparatorBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException(StringDecoder.decode("R5ku"));
        }
        return new SeparatorBinding(view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
