/*
 * Gives typed access to a FrameLayout layout holding a progress bar and a RecyclerView. inflate
 * inflates it detached, attaches it to the parent on request, and hands the root to bind. bind
 * finds each child by id, progress first and recyclerView second, and throws NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import runtime.strings.StringDecoder;

import app.config2.R;

public final class RecyclerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerViewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent, which
    // bind then casts to FrameLayout.
    View root = inflater.inflate(R.layout.ixsafen_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id still set. A layout lacking both children therefore
    // reports only progress, since that lookup runs first.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerViewBinding((FrameLayout) rootView, progress, recyclerView);
    }
    // id holds the resource of the first child view that was not found
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the decoded prefix with the full resource name returned by
    // getResourceName.
    throw new NullPointerException(StringDecoder.decode("R5k7").concat(missingId));
  }
}
