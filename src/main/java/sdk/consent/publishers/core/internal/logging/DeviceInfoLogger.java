/*
 * Writes a block of device details through Logger2.logMessage: model, manufacturer, API level,
 * brand and release version from android.os.Build. The first and last lines share the same encoded
 * tag.
 */
package sdk.consent.publishers.core.internal.logging;

import android.os.Build;

import runtime.strings.StringDecoder;

import app.privacy.sdk.core.internal.logging.Logger2;

public final class DeviceInfoLogger {

    public static void logDeviceInfo() {
        Logger2.logMessage(StringDecoder.decode("5eR"), StringDecoder.decode("5e5"));
        Logger2.logMessage(StringDecoder.decode("5ef"), Build.MODEL);
        Logger2.logMessage(StringDecoder.decode("5eG"), Build.MANUFACTURER);
        // Build.VERSION.SDK holds the API level as a String, so it goes to logMessage without
        // conversion.
        Logger2.logMessage(StringDecoder.decode("5eC"), Build.VERSION.SDK);
        Logger2.logMessage(StringDecoder.decode("5ev"), Build.BRAND);
        Logger2.logMessage(StringDecoder.decode("5eF"), Build.VERSION.RELEASE);
        Logger2.logMessage(StringDecoder.decode("5eR"), StringDecoder.decode("5eM"));
    }
}
