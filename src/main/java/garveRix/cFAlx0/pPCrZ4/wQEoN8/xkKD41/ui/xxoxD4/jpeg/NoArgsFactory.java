/*
 * Supplies JpegEncoder instances with no dependencies. The factory itself is a single shared
 * object, created on first access through InstanceHolder, while each get builds a new encoder.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.xxoxD4.jpeg;

import dagger.internal.Factory;

public final class NoArgsFactory implements Factory<JpegEncoder> {
  @Override
  public JpegEncoder get() {
    return newInstance();
  }

  public static NoArgsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JpegEncoder newInstance() {
    return new JpegEncoder();
  }

  private static final class InstanceHolder {
    private static final NoArgsFactory INSTANCE = new NoArgsFactory();
  }
}
