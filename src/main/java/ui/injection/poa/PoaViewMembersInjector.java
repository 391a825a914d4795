/*
 * Injects into PoaVerifyAddressFragment the provider of its ScreenViewModel rather than a view
 * model itself, so the fragment decides when to call get and obtain one.
 */
package ui.injection.poa;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PoaViewMembersInjector implements MembersInjector<PoaVerifyAddressFragment> {
  private final Provider<ScreenViewModel> poaViewModelProvider;

  public PoaViewMembersInjector(Provider<ScreenViewModel> poaViewModelProvider) {
    this.poaViewModelProvider = poaViewModelProvider;
  }

  @Override
  public void injectMembers(PoaVerifyAddressFragment instance) {
    injectPoaViewModel(instance, poaViewModelProvider);
  }

  public static MembersInjector<PoaVerifyAddressFragment> create(Provider<ScreenViewModel> poaViewModelProvider) {
    return new PoaViewMembersInjector(poaViewModelProvider);
  }

  public static void injectPoaViewModel(PoaVerifyAddressFragment instance,
      Provider<ScreenViewModel> poaViewModel) {
    // The field is assigned directly, so it must be accessible from this package. Injecting a
    // second time replaces the earlier provider.
    instance.poaViewModelProvider = poaViewModel;
  }
}
