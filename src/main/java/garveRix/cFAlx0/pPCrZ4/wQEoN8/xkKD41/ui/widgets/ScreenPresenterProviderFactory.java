/*
 * Adapts ScreenPresenterFactory to the CaptureViewModel.Factory interface, so code that holds only
 * that interface can create view models by passing just the capture arguments.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.widgets;

import app.capture.DocumentCaptureFragment;
import ixsafen.capture.ui.document.CaptureViewModel;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class ScreenPresenterProviderFactory implements CaptureViewModel.Factory {
  private final ScreenPresenterFactory delegateFactory;

  @Override
  public CaptureViewModel create(DocumentCaptureFragment.Arguments.CaptureArgs args) {
    return delegateFactory.get(args);
  }

  public static Provider<CaptureViewModel.Factory> create(ScreenPresenterFactory delegateFactory) {
    // InstanceFactory wraps this one adapter, so every get on the returned Provider hands back the
    // same factory object.
    return InstanceFactory.create(new ScreenPresenterProviderFactory(delegateFactory));
  }

  ScreenPresenterProviderFactory(ScreenPresenterFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
