// Stand-in for SoLoader (com.facebook.soloader). The served library needs the device's native
// library folder, which the Robolectric host has none of; this one keeps the mapping it is given
// and loads nothing native.
package com.facebook.soloader;

import android.content.Context;

public final class SoLoader {
    private static ExternalSoMapping externalSoMapping;

    private SoLoader() {
    }

    public static synchronized void init(Context context, ExternalSoMapping mapping) {
        externalSoMapping = mapping;
    }
}
