package com.valvatec.consent.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;

import com.valvatec.consent.sdk.R;

/**
 * View binding for the layout ot_list_row (a purpose or legitimate-interest row of the vendor list).
 */
public final class RowBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout header;
    public final TextView label;
    public final ImageView icon;
    public final SwitchCompat switchButton;
    public final View background;
    public final TextView description;

    private RowBinding(LinearLayout rootView, LinearLayout header, TextView label, ImageView icon, SwitchCompat switchButton, View background, TextView description) {
        this.rootView = rootView;
        this.header = header;
        this.label = label;
        this.icon = icon;
        this.switchButton = switchButton;
        this.background = background;
        this.description = description;
    }

    public static RowBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new RowBinding((LinearLayout) view, (LinearLayout) view.findViewById(R.id.row_header), (TextView) view.findViewById(R.id.row_label), (ImageView) view.findViewById(R.id.row_icon), (SwitchCompat) view.findViewById(R.id.switchButton), (View) view.findViewById(R.id.row_background), (TextView) view.findViewById(R.id.row_description));
    }

    public static RowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.ot_list_row, parent, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
