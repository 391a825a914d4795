package com.dallavex.android.sdk.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.config2.R;
import runtime.strings.StringDecoder;

/**
 * View binding for the layout ixsafen_document_selection_button, whose views go straight into
 * the DocumentSelectionButton that inflates it.
 */
public final class DocumentSelectionButtonBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView documentDescription;
  @NonNull public final TextView documentName;
  @NonNull public final ImageView icon;

  private DocumentSelectionButtonBinding(@NonNull View rootView,
      @NonNull TextView documentDescription, @NonNull TextView documentName,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.documentDescription = documentDescription;
    this.documentName = documentName;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSelectionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ixsafen_document_selection_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentSelectionButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.documentDescription;
      TextView documentDescription = ViewBindings.findChildViewById(rootView, id);
      if (documentDescription == null) {
        break missingId;
      }

      id = R.id.documentName;
      TextView documentName = ViewBindings.findChildViewById(rootView, id);
      if (documentName == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new DocumentSelectionButtonBinding(rootView, documentDescription, documentName, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("R5kE").concat(missingId));
  }
}
