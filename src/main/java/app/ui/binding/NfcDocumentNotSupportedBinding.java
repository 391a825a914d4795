/*
 * Wraps the views of an inflated layout in typed, non-null fields so callers reach its two action
 * buttons, icon, title, subtitle and included sub-layout without repeated lookups. Both inflate
 * overloads load the layout and pass its root to bind. bind looks up each child by id in a fixed
 * order and builds the instance only when all are found. The first missing child stops the lookup
 * and raises a NullPointerException naming that view's resource id.
 */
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
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.widgets.ActionButton;

public final class NfcDocumentNotSupportedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton btnExit;

  @NonNull
  public final ActionButton btnPrimary;

  @NonNull
  public final ImageView icon;

  /**
   * Holds the binding of the included sub-layout rather than its raw view, so its own children are
   * already resolved.
   */
  @NonNull
  public final IncludedLayoutBinding ixsafenInclude3;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private NfcDocumentNotSupportedBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton btnExit, @NonNull ActionButton btnPrimary, @NonNull ImageView icon,
      @NonNull IncludedLayoutBinding ixsafenInclude3, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnPrimary = btnPrimary;
    this.icon = icon;
    this.ixsafenInclude3 = ixsafenInclude3;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NfcDocumentNotSupportedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is inflated without parent layout params and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NfcDocumentNotSupportedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done by addView below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ixsafen_fragment_nfc_document_not_supported, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NfcDocumentNotSupportedBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after any break, id still holds the id of the child
    // that was not found.
    missingId: {
      id = R.id.btnExit;
      ActionButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnPrimary;
      ActionButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ixsafenInclude3;
      View ixsafenInclude3 = ViewBindings.findChildViewById(rootView, id);
      if (ixsafenInclude3 == null) {
        break missingId;
      }
      // Binding the sub-layout can itself throw if one of its own children is missing.
      IncludedLayoutBinding binding_ixsafenInclude3 = IncludedLayoutBinding.bind(ixsafenInclude3);

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type fails with a
      // ClassCastException.
      return new NfcDocumentNotSupportedBinding((LinearLayout) rootView, btnExit, btnPrimary, icon,
          binding_ixsafenInclude3, subtitle, title);
    }
    // Converts the numeric id into its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("R5kO").concat(missingId));
  }
}
