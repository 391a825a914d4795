package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.capture.CaptureOverlayView;
import app.config2.R;
import runtime.strings.StringDecoder;

/** The document capture screen's views (layout ixsafen_fragment_document_capture). */
public final class DocumentCaptureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewView cameraXPreviewView;

  @NonNull
  public final Button captureButton;

  @NonNull
  public final ImageView confirmationImage;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final CaptureOverlayView ixsafenCaptureFrame;

  private DocumentCaptureBinding(@NonNull FrameLayout rootView,
      @NonNull PreviewView cameraXPreviewView, @NonNull Button captureButton,
      @NonNull ImageView confirmationImage, @NonNull TextView headerText,
      @NonNull CaptureOverlayView ixsafenCaptureFrame) {
    this.rootView = rootView;
    this.cameraXPreviewView = cameraXPreviewView;
    this.captureButton = captureButton;
    this.confirmationImage = confirmationImage;
    this.headerText = headerText;
    this.ixsafenCaptureFrame = ixsafenCaptureFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ixsafen_fragment_document_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentCaptureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cameraXPreviewView;
      PreviewView cameraXPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (cameraXPreviewView == null) {
        break missingId;
      }

      id = R.id.captureButton;
      Button captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.confirmationImage;
      ImageView confirmationImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmationImage == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.ixsafen_capture_frame;
      CaptureOverlayView ixsafenCaptureFrame = ViewBindings.findChildViewById(rootView, id);
      if (ixsafenCaptureFrame == null) {
        break missingId;
      }

      return new DocumentCaptureBinding((FrameLayout) rootView, cameraXPreviewView, captureButton,
          confirmationImage, headerText, ixsafenCaptureFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("R5kO").concat(missingId));
  }
}
