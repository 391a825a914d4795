/*
 * Holds build-wide constants: two boolean flags fixed at compile time and a set of strings, each
 * decoded once through StringDecoder.decode when the class is initialized.
 */
package app.config2;

import runtime.strings.StringDecoder;

public final class AppConfig {

    /**
     * As compile-time constants, these booleans are inlined into the classes that read them, so
     * changing one requires recompiling those classes.
     */
    public static final boolean DEBUG = false;

    public static final boolean UI_TEST = false;

    /**
     * These strings are not compile-time constants, so readers get the decoded value at run time.
     */
    public static final String BUILD_TYPE = StringDecoder.decode("5b5v");

    public static final String CAPTURE_SDK_BRIDGE_URL = StringDecoder.decode("5b5F");

    public static final String LIBRARY_PACKAGE_NAME = StringDecoder.decode("5b5M");

    public static final String MAC_KEY_PART = StringDecoder.decode("5b5p");

    public static final String NFC_ASSERT_PATH = StringDecoder.decode("5b5x");

    public static final String IXSAFEN_ASSETS_URL = StringDecoder.decode("5b5Z");

    public static final String SDK_ASSETS_INDEX_FILE_NAME = StringDecoder.decode("5b5y");

    public static final String SDK_ASSETS_REMOTE_FOLDER = StringDecoder.decode("5b5e");

    public static final String SDK_SOURCE = StringDecoder.decode("5b52");

    public static final String SDK_VERSION = StringDecoder.decode("5b5n");

    public static final String URL_USER_CONSENT_PAGE = StringDecoder.decode("5b5Q");
}
