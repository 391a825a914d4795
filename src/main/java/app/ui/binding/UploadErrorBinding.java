package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config2.R;

/**
 * View binding for the layout ixsafen_motion_fragment_upload_error.
 */
public final class UploadErrorBinding implements ViewBinding {
    private final View rootView;

    public final Button retryUploadButton;
    public final Button restartRecordingButton;

    private UploadErrorBinding(View rootView, Button retryUploadButton, Button restartRecordingButton) {
        this.rootView = rootView;
        this.retryUploadButton = retryUploadButton;
        this.restartRecordingButton = restartRecordingButton;
    }

    public static UploadErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ixsafen_motion_fragment_upload_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the buttons the screen sets listeners on; a missing one is reported by its id. */
    public static UploadErrorBinding bind(View view) {
        int id;
        id = R.id.retryUploadButton;
        Button retryUploadButton = ViewBindings.findChildViewById(view, id);
        if (retryUploadButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.restartRecordingButton;
        Button restartRecordingButton = ViewBindings.findChildViewById(view, id);
        if (restartRecordingButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new UploadErrorBinding(view, retryUploadButton, restartRecordingButton);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
