/*
 * Wraps the passport overlay layout, whose root is a CaptureOverlayView with no child views bound.
 * inflate inflates it detached from the parent and adds it only when attachToParent is true. It
 * then passes the root to bind, which casts it and wraps it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import runtime.strings.StringDecoder;

import app.config2.R;
import app.capture.CaptureOverlayView;

public final class PassportOverlayBinding implements ViewBinding {
  @NonNull
  private final CaptureOverlayView rootView;

  private PassportOverlayBinding(@NonNull CaptureOverlayView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CaptureOverlayView getRoot() {
    return rootView;
  }

  @NonNull
  public static PassportOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassportOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ixsafen_view_overlay_passport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassportOverlayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode("R5k5L"));
    }
    // The cast throws ClassCastException if the given view is not a CaptureOverlayView, so bind
    // accepts only a root of that type.
    return new PassportOverlayBinding((CaptureOverlayView) rootView);
  }
}
