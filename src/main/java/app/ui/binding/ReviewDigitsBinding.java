package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import runtime.strings.StringDecoder;

import app.config2.R;

/**
 * Binds the review of a digits challenge: its title and the digits.
 */
public final class ReviewDigitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reviewDigitsTitle;

  @NonNull
  public final TextView reviewDigitsSubtitle;

  private ReviewDigitsBinding(@NonNull LinearLayout rootView, @NonNull TextView reviewDigitsTitle, @NonNull TextView reviewDigitsSubtitle) {
    this.rootView = rootView;
    this.reviewDigitsTitle = reviewDigitsTitle;
    this.reviewDigitsSubtitle = reviewDigitsSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewDigitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ixsafen_challenge_review_digits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewDigitsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reviewDigitsTitle;
      TextView reviewDigitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewDigitsTitle == null) {
        break missingId;
      }

      id = R.id.reviewDigitsSubtitle;
      TextView reviewDigitsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewDigitsSubtitle == null) {
        break missingId;
      }

      return new ReviewDigitsBinding((LinearLayout) rootView, reviewDigitsTitle, reviewDigitsSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("R5kE").concat(missingId));
  }
}
