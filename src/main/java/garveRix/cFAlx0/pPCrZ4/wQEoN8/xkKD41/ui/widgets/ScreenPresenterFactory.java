/*
 * Builds a CaptureViewModel for a given set of capture arguments by combining three dependencies
 * taken from providers with arguments known only at call time. The providers are resolved on every
 * get call, so each call yields a new view model built from freshly requested dependencies.
 * newInstance does the actual construction and can be called directly when the dependencies are
 * already resolved.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.widgets;

import app.capture.DocumentCaptureFragment;
import ixsafen.capture.ui.document.CaptureViewModel;
import com.quanenix.client.mobile.sdk.internal.analytics.tracking.screen.WaitingScreenTracker;
import com.dallavex.android.sdk.capture.internal.remoteconfig.RemoteConfig;
import app.common.SchedulerProvider;
import javax.inject.Provider;

public final class ScreenPresenterFactory {
  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  private final Provider<WaitingScreenTracker> waitingScreenTrackerProvider;

  public ScreenPresenterFactory(Provider<RemoteConfig> remoteConfigProvider, Provider<SchedulerProvider> schedulersProvider, Provider<WaitingScreenTracker> waitingScreenTrackerProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.schedulersProvider = schedulersProvider;
    this.waitingScreenTrackerProvider = waitingScreenTrackerProvider;
  }

  /**
   * Resolves each provider in turn (remote config, schedulers, tracker) and passes the results
   * together with args to newInstance. Nothing is cached here, so two calls with the same args
   * still produce two view models.
   */
  public CaptureViewModel get(DocumentCaptureFragment.Arguments.CaptureArgs args) {
    return newInstance(remoteConfigProvider.get(), schedulersProvider.get(), waitingScreenTrackerProvider.get(), args);
  }

  public static ScreenPresenterFactory create(Provider<RemoteConfig> remoteConfigProvider, Provider<SchedulerProvider> schedulersProvider, Provider<WaitingScreenTracker> waitingScreenTrackerProvider) {
    return new ScreenPresenterFactory(remoteConfigProvider, schedulersProvider, waitingScreenTrackerProvider);
  }

  public static CaptureViewModel newInstance(RemoteConfig remoteConfig, SchedulerProvider schedulersProvider,
      WaitingScreenTracker waitingScreenTracker, DocumentCaptureFragment.Arguments.CaptureArgs args) {
    return new CaptureViewModel(remoteConfig, schedulersProvider, waitingScreenTracker, args);
  }
}
