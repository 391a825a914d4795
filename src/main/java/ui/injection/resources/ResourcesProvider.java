/*
 * Yields Android Resources for a Context by delegating to
 * ResourcesModule.Companion.provideResources, pulling the context from its provider on each get.
 */
package ui.injection.resources;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourcesProvider implements Factory<Resources> {
  private final Provider<Context> contextProvider;

  @Override
  public Resources get() {
    return provideResources(contextProvider.get());
  }

  public ResourcesProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ResourcesProvider create(Provider<Context> contextProvider) {
    return new ResourcesProvider(contextProvider);
  }

  public static Resources provideResources(Context context) {
    // checkNotNullFromProvides throws if the module returns null, so callers of get never receive
    // a null Resources.
    return Preconditions.checkNotNullFromProvides(ResourcesModule.Companion.provideResources(context));
  }
}
