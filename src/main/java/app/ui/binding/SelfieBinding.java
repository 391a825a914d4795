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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import runtime.strings.StringDecoder;

import app.config2.R;
import app.document.fields.AlertMessages;

/**
 * Binds the selfie confirmation layout: the photo, its header, the validation bubble and the
 * upload / retake buttons.
 */
public final class SelfieBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AlertMessages captureValidationBubble;

  @NonNull
  public final Button forceRetakePhotoButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView previewImageView;

  @NonNull
  public final Button retakePhotoButton;

  @NonNull
  public final Button uploadPhotoButton;

  private SelfieBinding(@NonNull FrameLayout rootView, @NonNull AlertMessages captureValidationBubble,
      @NonNull Button forceRetakePhotoButton, @NonNull TextView headerText,
      @NonNull ImageView previewImageView, @NonNull Button retakePhotoButton,
      @NonNull Button uploadPhotoButton) {
    this.rootView = rootView;
    this.captureValidationBubble = captureValidationBubble;
    this.forceRetakePhotoButton = forceRetakePhotoButton;
    this.headerText = headerText;
    this.previewImageView = previewImageView;
    this.retakePhotoButton = retakePhotoButton;
    this.uploadPhotoButton = uploadPhotoButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ixsafen_fragment_face_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfieBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.captureValidationBubble;
      AlertMessages captureValidationBubble = ViewBindings.findChildViewById(rootView, id);
      if (captureValidationBubble == null) {
        break missingId;
      }

      id = R.id.forceRetakePhotoButton;
      Button forceRetakePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (forceRetakePhotoButton == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.previewImageView;
      ImageView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.retakePhotoButton;
      Button retakePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (retakePhotoButton == null) {
        break missingId;
      }

      id = R.id.uploadPhotoButton;
      Button uploadPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoButton == null) {
        break missingId;
      }

      return new SelfieBinding((FrameLayout) rootView, captureValidationBubble, forceRetakePhotoButton,
          headerText, previewImageView, retakePhotoButton, uploadPhotoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("R5kE").concat(missingId));
  }
}
