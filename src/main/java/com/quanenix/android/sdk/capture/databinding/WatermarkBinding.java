package com.quanenix.android.sdk.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config2.R;
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.widgets.WatermarkView;

/**
 * View binding for the merge layout ixsafen_watermark_layout: the watermark row that WatermarkLayout holds.
 */
public final class WatermarkBinding implements ViewBinding {
    private final ViewGroup rootView;

    public final WatermarkView watermark;

    private WatermarkBinding(ViewGroup rootView, WatermarkView watermark) {
        this.rootView = rootView;
        this.watermark = watermark;
    }

    /**
     * A merge layout has no root of its own: its children go straight into parent.
     */
    public static WatermarkBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.ixsafen_watermark_layout, parent);
        return bind(parent);
    }

    public static WatermarkBinding bind(View view) {
        WatermarkView watermark = ViewBindings.findChildViewById(view, R.id.watermark);
        if (watermark == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.watermark)));
        }
        return new WatermarkBinding((ViewGroup) view, watermark);
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }
}
