/*
 * Creates ScreenViewModel instances the same way PoaViewModelProvider does, from a ScreenTracker
 * requested through its provider on every get. Each call therefore returns a new view model,
 * paired with whatever tracker the provider returns at that moment.
 */
package ui.injection.tracker;

import com.quanenix.client.mobile.sdk.internal.analytics.tracking.screen.ScreenTracker;
import dagger.internal.Factory;
import ui.injection.poa.ScreenViewModel;
import javax.inject.Provider;

public final class TrackedViewModelProvider implements Factory<ScreenViewModel> {
  private final Provider<ScreenTracker> screenTrackerProvider;

  @Override
  public ScreenViewModel get() {
    // Nothing is cached here: the tracker provider is queried and a fresh view model is built on
    // each call.
    return newInstance(screenTrackerProvider.get());
  }

  public TrackedViewModelProvider(Provider<ScreenTracker> screenTrackerProvider) {
    this.screenTrackerProvider = screenTrackerProvider;
  }

  public static TrackedViewModelProvider create(Provider<ScreenTracker> screenTrackerProvider
      ) {
    return new TrackedViewModelProvider(screenTrackerProvider);
  }

  /**
   * Static so a ScreenViewModel can be built directly from a given tracker.
   */
  public static ScreenViewModel newInstance(ScreenTracker screenTracker) {
    return new ScreenViewModel(screenTracker);
  }
}
