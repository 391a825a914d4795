package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import runtime.strings.StringDecoder;

import app.config2.R;

/**
 * View binding for the layout ixsafen_view_flow_step_indicator.
 */
public final class StepIndicatorBinding implements ViewBinding {
    private final View rootView;
    public final TextView stepsIndicatorText;

    private StepIndicatorBinding(View rootView, TextView stepsIndicatorText) {
        this.rootView = rootView;
        this.stepsIndicatorText = stepsIndicatorText;
    }

    public static StepIndicatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ixsafen_view_flow_step_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StepIndicatorBinding bind(View view) {
        int id = R.id.stepsIndicatorText;
        TextView stepsIndicatorText = ViewBindings.findChildViewById(view, id);
        if (stepsIndicatorText == null) {
            throw new NullPointerException(StringDecoder.decode("R5kU").concat(view.getResources().getResourceName(id)));
        }
        return new StepIndicatorBinding(view, stepsIndicatorText);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
