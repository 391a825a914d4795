/*
 * Binds a merge layout, which has no root of its own, so the parent that receives its views serves
 * as the binding's root. inflate adds the layout's children straight into the given parent and
 * then wraps that parent. bind only wraps the view it is given and rejects null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import runtime.strings.StringDecoder;

import app.config2.R;

/**
 * View binding for the merge layout ixsafen_confirmation_step_buttons.
 */
public final class ConfirmationStepButtonsBinding implements ViewBinding {
    private final View rootView;

    private ConfirmationStepButtonsBinding(View rootView) {
        this.rootView = rootView;
    }

    public static ConfirmationStepButtonsBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException(StringDecoder.decode("R5kf"));
        }

        return new ConfirmationStepButtonsBinding(view);
    }

    public static ConfirmationStepButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout can only be inflated into an existing container, so a null parent is
        // refused before any inflation is tried.
        if (parent == null) {
            throw new NullPointerException(StringDecoder.decode("R5kG"));
        }
        inflater.inflate(R.layout.ixsafen_confirmation_step_buttons, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
