/*
 * Supplies NoArgsHolder instances with no dependencies. create returns one shared factory,
 * initialized on first access through the holder class, and each get constructs a new holder.
 */
package ui.injection;

import dagger.internal.Factory;

public final class NoArgsProvider implements Factory<NoArgsHolder> {
  @Override
  public NoArgsHolder get() {
    return newInstance();
  }

  public static NoArgsProvider create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoArgsHolder newInstance() {
    return new NoArgsHolder();
  }

  private static final class InstanceHolder {
    private static final NoArgsProvider INSTANCE = new NoArgsProvider();
  }
}
