// Stand-in for SoLoader's ExternalSoMapping. The served SoLoader (com.facebook.soloader:soloader)
// reads the device's native library folder at init, which the Robolectric host has none of.
package com.facebook.soloader;

public interface ExternalSoMapping {
    String mapLibName(String input);

    void invokeJniOnload(String libraryName);
}
