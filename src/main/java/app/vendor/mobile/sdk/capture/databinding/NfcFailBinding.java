package app.vendor.mobile.sdk.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.vendor.mobile.sdk.capture.R;
import app.vendor.mobile.sdk.capture.util.AutoPlayVideoView;
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.widgets.ActionButton;

/** Binds the NFC scan-failed screen (ixsafen_fragment_nfc_scan_fail). */
public final class NfcFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton primaryAction;

  @NonNull
  public final ActionButton secondaryAction;

  @NonNull
  public final LinearLayout stepsContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final AutoPlayVideoView videoView;

  private NfcFailBinding(@NonNull LinearLayout rootView, @NonNull ActionButton primaryAction,
      @NonNull ActionButton secondaryAction, @NonNull LinearLayout stepsContainer,
      @NonNull TextView title, @NonNull AutoPlayVideoView videoView) {
    this.rootView = rootView;
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
    this.stepsContainer = stepsContainer;
    this.title = title;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NfcFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ixsafen_fragment_nfc_scan_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NfcFailBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.primaryAction, R.id.secondaryAction, R.id.stepsContainer, R.id.title, R.id.videoView};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new NfcFailBinding((LinearLayout) rootView, (ActionButton) views[0], (ActionButton) views[1],
        (LinearLayout) views[2], (TextView) views[3], (AutoPlayVideoView) views[4]);
  }
}
