package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config2.R;

/**
 * View binding for the layout ixsafen_fragment_motion_no_face_detected.
 */
public final class NoFaceDetectedBinding implements ViewBinding {
    private final View rootView;

    public final Button noFaceDetectedStartRecording;

    private NoFaceDetectedBinding(View rootView, Button noFaceDetectedStartRecording) {
        this.rootView = rootView;
        this.noFaceDetectedStartRecording = noFaceDetectedStartRecording;
    }

    public static NoFaceDetectedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ixsafen_fragment_motion_no_face_detected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the buttons the screen sets listeners on; a missing one is reported by its id. */
    public static NoFaceDetectedBinding bind(View view) {
        int id;
        id = R.id.noFaceDetectedStartRecording;
        Button noFaceDetectedStartRecording = ViewBindings.findChildViewById(view, id);
        if (noFaceDetectedStartRecording == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new NoFaceDetectedBinding(view, noFaceDetectedStartRecording);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
