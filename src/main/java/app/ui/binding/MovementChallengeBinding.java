package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sdk.capture.lib.ui.camera.liveness.view.ProgressArrowView;
import app.document.fields.AlertMessages;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import runtime.strings.StringDecoder;

import app.config2.R;

/**
 * Binds a movement challenge while recording: its two title lines, the progress arrow and the errors bubble.
 */
public final class MovementChallengeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView movementTitleFirst;

  @NonNull
  public final TextView movementTitleSecond;

  @NonNull
  public final ProgressArrowView arrow;

  @NonNull
  public final AlertMessages livenessErrorsBubble;

  private MovementChallengeBinding(@NonNull LinearLayout rootView, @NonNull TextView movementTitleFirst, @NonNull TextView movementTitleSecond, @NonNull ProgressArrowView arrow, @NonNull AlertMessages livenessErrorsBubble) {
    this.rootView = rootView;
    this.movementTitleFirst = movementTitleFirst;
    this.movementTitleSecond = movementTitleSecond;
    this.arrow = arrow;
    this.livenessErrorsBubble = livenessErrorsBubble;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovementChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ixsafen_challenge_movement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovementChallengeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.movementTitleFirst;
      TextView movementTitleFirst = ViewBindings.findChildViewById(rootView, id);
      if (movementTitleFirst == null) {
        break missingId;
      }

      id = R.id.movementTitleSecond;
      TextView movementTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (movementTitleSecond == null) {
        break missingId;
      }

      id = R.id.arrow;
      ProgressArrowView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.livenessErrorsBubble;
      AlertMessages livenessErrorsBubble = ViewBindings.findChildViewById(rootView, id);
      if (livenessErrorsBubble == null) {
        break missingId;
      }

      return new MovementChallengeBinding((LinearLayout) rootView, movementTitleFirst, movementTitleSecond, arrow, livenessErrorsBubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("R5kE").concat(missingId));
  }
}
