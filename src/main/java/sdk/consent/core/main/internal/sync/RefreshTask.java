/*
 * Captures a SyncNotification together with a banner manager, a Snackbar and the views of its
 * inflated layout. The restyling step can then be posted to a view's queue and run later on the UI
 * thread with exactly these arguments.
 */
package sdk.consent.core.main.internal.sync;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;

import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;

public final class RefreshTask implements Runnable {
  /**
   * Every field is set once in the constructor and never reassigned, so refresh receives the
   * objects captured at construction rather than freshly looked-up views.
   */
  public final SyncNotification owner;
  public final ConsentBannerManager manager;
  public final Snackbar snackbar;
  public final CardView mainLayout;
  public final CardView secondaryLayout;
  public final TextView titleView;
  public final TextView descView;
  public final Button actionButton;
  public final ImageView closeIcon;
  public final ImageView progressImage;
  public final PcLogoProvider provider;

  public RefreshTask(
      SyncNotification owner,
      ConsentBannerManager manager,
      Snackbar snackbar,
      CardView mainLayout,
      CardView secondaryLayout,
      TextView titleView,
      TextView descView,
      Button actionButton,
      ImageView closeIcon,
      ImageView progressImage,
      PcLogoProvider provider) {
    this.owner = owner;
    this.manager = manager;
    this.snackbar = snackbar;
    this.mainLayout = mainLayout;
    this.secondaryLayout = secondaryLayout;
    this.titleView = titleView;
    this.descView = descView;
    this.actionButton = actionButton;
    this.closeIcon = closeIcon;
    this.progressImage = progressImage;
    this.provider = provider;
  }

  @Override
  public final void run() {
    // The fields are forwarded unchanged and in the same order, and any exception thrown by
    // refresh propagates out of run to whatever executes the task.
    this.owner.refresh(
        this.manager,
        this.snackbar,
        this.mainLayout,
        this.secondaryLayout,
        this.titleView,
        this.descView,
        this.actionButton,
        this.closeIcon,
        this.progressImage,
        this.provider);
  }
}
