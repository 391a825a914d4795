/*
 * Wraps the inflated NFC host layout, whose root is itself a FragmentContainerView, so callers get
 * typed access without lookups. Either inflate overload inflates the layout detached, adds it to
 * the parent only when asked, and hands the root to bind. bind casts that root once and stores it
 * as both the root and the container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import runtime.strings.StringDecoder;

import app.config2.R;

public final class NfcFragmentHostBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private NfcFragmentHostBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static NfcFragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NfcFragmentHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, so bind
    // always receives the view it must cast. Attaching is done separately below.
    View root = inflater.inflate(R.layout.ixsafen_nfc_fragment_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NfcFragmentHostBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode("R5kv"));
    }
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new NfcFragmentHostBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}
