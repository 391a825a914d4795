/*
 * Creates a ScreenViewModel around a ScreenTracker, resolving the tracker from its provider each
 * time get is called. It yields the same view model type that PoaViewMembersInjector hands to the
 * fragment through a Provider.
 */
package ui.injection.poa;

import com.quanenix.client.mobile.sdk.internal.analytics.tracking.screen.ScreenTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PoaViewModelProvider implements Factory<ScreenViewModel> {
  private final Provider<ScreenTracker> screenTrackerProvider;

  @Override
  public ScreenViewModel get() {
    return newInstance(screenTrackerProvider.get());
  }

  public PoaViewModelProvider(Provider<ScreenTracker> screenTrackerProvider) {
    this.screenTrackerProvider = screenTrackerProvider;
  }

  public static PoaViewModelProvider create(Provider<ScreenTracker> screenTrackerProvider
      ) {
    return new PoaViewModelProvider(screenTrackerProvider);
  }

  /**
   * Builds the view model from an already resolved tracker, without going through a provider.
   */
  public static ScreenViewModel newInstance(ScreenTracker screenTracker) {
    return new ScreenViewModel(screenTracker);
  }
}
