package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import runtime.strings.StringDecoder;

/**
 * View binding for a layout included in a screen's layout; it binds no child of its own.
 */
public final class IncludedLayoutBinding implements ViewBinding {
    private final View rootView;

    private IncludedLayoutBinding(View rootView) {
        this.rootView = rootView;
    }

    public static IncludedLayoutBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException(StringDecoder.decode("R5ku"));
        }
        return new IncludedLayoutBinding(view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
