package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import runtime.strings.StringDecoder;

import app.config2.R;

/**
 * Binds the review of a movement challenge: its title and arrow.
 */
public final class ReviewMovementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reviewMovementTitle;

  @NonNull
  public final ImageView reviewArrow;

  private ReviewMovementBinding(@NonNull LinearLayout rootView, @NonNull TextView reviewMovementTitle, @NonNull ImageView reviewArrow) {
    this.rootView = rootView;
    this.reviewMovementTitle = reviewMovementTitle;
    this.reviewArrow = reviewArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewMovementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ixsafen_challenge_review_movement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewMovementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reviewMovementTitle;
      TextView reviewMovementTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewMovementTitle == null) {
        break missingId;
      }

      id = R.id.reviewArrow;
      ImageView reviewArrow = ViewBindings.findChildViewById(rootView, id);
      if (reviewArrow == null) {
        break missingId;
      }

      return new ReviewMovementBinding((LinearLayout) rootView, reviewMovementTitle, reviewArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("R5kE").concat(missingId));
  }
}
