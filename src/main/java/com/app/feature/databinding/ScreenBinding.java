package com.app.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config2.R;


/**
 * View binding for the layout ixsafen_workflow_screen (the workflow's loading screen).
 */
public final class ScreenBinding implements ViewBinding {
    private final View rootView;
    public final TextView title;
    public final TextView subtitle;

    private ScreenBinding(View rootView, TextView title, TextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static ScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.dallavex.android.sdk.core.R.layout.ixsafen_workflow_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScreenBinding bind(View rootView) {
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
        if (title == null || subtitle == null) {
            throw new NullPointerException("Missing required view in ixsafen_workflow_screen");
        }
        return new ScreenBinding(rootView, title, subtitle);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
