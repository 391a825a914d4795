/*
 * Fetches the list of encrypted asset names from the native bridge on first use and caches it in a
 * shared volatile field, so every later getAssetList call returns the same list.
 */
package app.assets;

import java.util.Arrays;
import java.util.List;

import app.core.NativeBridge;
import runtime.strings.StringDecoder;

public class AssetIndex {
    private static String simpleClassName() { return AssetIndex.class.getSimpleName(); }

    private static volatile List<String> encryptedAssets = null;
    private static final Object encryptedAssetsLock = new Object();
    private static void loadAssetList() {
        if (encryptedAssets != null) { return; }
        encryptedAssets = Arrays.asList(NativeBridge.getAssetList());
    }

    public static String getDecodedValue() { return StringDecoder.decode("RCif"); }
    public static List<String> getAssetList() {
        // The unlocked null test skips the lock once loaded; loadAssetList checks again inside the
        // lock so concurrent first callers fetch the list once.
        if (encryptedAssets == null) {
            synchronized (encryptedAssetsLock) {
                loadAssetList();
            }
        }
        return encryptedAssets;
    }
}
