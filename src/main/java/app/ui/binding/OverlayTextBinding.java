/*
 * Gives typed access to the overlay text layout, a RelativeLayout root holding a main and a
 * secondary TextView. The inflate overloads inflate the layout detached, attach it to the parent
 * only on request, then pass the root to bind. bind looks up each child by id in a fixed order and
 * throws as soon as one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import runtime.strings.StringDecoder;

import app.config2.R;

public final class OverlayTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final RelativeLayout overlayTextContainer;

  @NonNull
  public final TextView secondaryText;

  private OverlayTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView mainText,
      @NonNull RelativeLayout overlayTextContainer, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.mainText = mainText;
    this.overlayTextContainer = overlayTextContainer;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ixsafen_overlay_text_view, parent, false);
    if (attachToParent) {
      // A non-null parent is needed when attachToParent is true. The one-argument overload passes
      // false, so it never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayTextBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error path with id still set.
    // For example, if mainText resolves but secondaryText does not, the thrown message names
    // secondaryText.
    missingId: {
      id = R.id.mainText;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      // The container field is the root itself, so no lookup is needed for it.
      RelativeLayout overlayTextContainer = (RelativeLayout) rootView;

      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new OverlayTextBinding((RelativeLayout) rootView, mainText, overlayTextContainer, secondaryText);
    }
    // id holds the resource of the first child view that was not found
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("R5kE").concat(missingId));
  }
}
