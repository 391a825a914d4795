/*
 * Binds the recording indicator layout and exposes its LinearLayout root and the mainText view.
 * Both inflate methods create the view unattached, add it to the parent only when attachToParent
 * is true, and then use bind. bind requires the mainText child to be present under the given view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import runtime.strings.StringDecoder;

import app.config2.R;

/**
 * View binding for the layout ixsafen_view_video_recording_indicator.
 * Root is a LinearLayout holding a TextView with id mainText.
 */
public final class VideoRecordingIndicatorBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView mainText;

    public static VideoRecordingIndicatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since addView is called on it.
     */
    public static VideoRecordingIndicatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ixsafen_view_video_recording_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private VideoRecordingIndicatorBinding(LinearLayout rootView, TextView mainText) {
        this.rootView = rootView;
        this.mainText = mainText;
    }

    public static VideoRecordingIndicatorBinding bind(View view) {
        // id is kept in a variable so the error message can name the resource that was not found.
        int id = R.id.mainText;
        TextView mainText = ViewBindings.findChildViewById(view, id);
        if (mainText == null) {
            throw new NullPointerException(StringDecoder.decode("R5k51").concat(view.getResources().getResourceName(id)));
        }
        // The cast throws ClassCastException if the given view is not a LinearLayout, even when
        // mainText was found.
        return new VideoRecordingIndicatorBinding((LinearLayout) view, mainText);
    }

}
