package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import runtime.strings.StringDecoder;

import app.config2.R;

/**
 * View binding for the layout ixsafen_bullet_step_view.
 */
public final class StepViewBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final View bottomSeparator;
    public final ImageView stepIcon;
    public final TextView stepNumber;
    public final View stepNumberContainer;
    public final TextView stepTitle;
    public final View topSeparator;

    private StepViewBinding(RelativeLayout rootView, View bottomSeparator, ImageView stepIcon, TextView stepNumber,
            View stepNumberContainer, TextView stepTitle, View topSeparator) {
        this.rootView = rootView;
        this.bottomSeparator = bottomSeparator;
        this.stepIcon = stepIcon;
        this.stepNumber = stepNumber;
        this.stepNumberContainer = stepNumberContainer;
        this.stepTitle = stepTitle;
        this.topSeparator = topSeparator;
    }

    public static StepViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ixsafen_bullet_step_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the children in a fixed order; the first missing one is named in the error. */
    public static StepViewBinding bind(View view) {
        int[] ids = {R.id.bottomSeparator, R.id.stepIcon, R.id.stepNumber, R.id.stepNumberContainer, R.id.stepTitle,
                R.id.topSeparator};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException(StringDecoder.decode("R5kU").concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new StepViewBinding((RelativeLayout) view, views[0], (ImageView) views[1], (TextView) views[2], views[3],
                (TextView) views[4], views[5]);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
