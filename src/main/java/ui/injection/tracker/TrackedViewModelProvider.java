package ui.injection.tracker;

import com.quanenix.client.mobile.sdk.internal.analytics.tracking.screen.ScreenTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackedViewModelProvider implements Factory<TrackedViewModel> {
  private final Provider<ScreenTracker> screenTrackerProvider;

  @Override
  public TrackedViewModel get() {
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
   * Static so a TrackedViewModel can be built directly from a given tracker.
   */
  public static TrackedViewModel newInstance(ScreenTracker screenTracker) {
    return new TrackedViewModel(screenTracker);
  }
}
