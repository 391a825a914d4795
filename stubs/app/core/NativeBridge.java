// Stand-in for the app's native bridge (asset and passphrase calls into its native library). The
// library can't be had, so the native side answers nothing: it lists no encrypted assets, opens
// none (the asset stream then fails as its code says), and takes passphrase results to no one.
package app.core;

public final class NativeBridge {

    private NativeBridge() {
    }

    public static String[] getAssetList() {
        return new String[0];
    }

    public static byte[] openAsset(String name) {
        return null;
    }

    public static int getLength(byte[] handle) {
        return 0;
    }

    public static int readAsset(byte[] handle, int position, byte[] buffer, int offset, int length) {
        return -1;
    }

    public static int seekAsset(byte[] handle, int position) {
        return -1;
    }

    public static void closeAsset(byte[] handle) {
    }

    public static void onPassphraseResult(boolean accepted, String passphrase, long userData) {
    }
}
