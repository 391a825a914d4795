package com.security.android.network;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the app's network security configuration from an XML resource.
 */
public final class NetworkConfigLoader {

    private static boolean cleartextTrafficPermitted;

    private NetworkConfigLoader() {
    }

    public static boolean isCleartextTrafficPermitted() {
        return cleartextTrafficPermitted;
    }

    /**
     * Applies the base configuration of the given XML resource; an id of 0 (no such resource)
     * leaves the platform's defaults.
     */
    public static void applyNetworkConfig(Context context, int xmlResId) {
        if (xmlResId == 0) {
            return;
        }
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "base-config".equals(parser.getName())) {
                    cleartextTrafficPermitted = parser.getAttributeBooleanValue(
                            null, "cleartextTrafficPermitted", false);
                }
            }
        } catch (Exception e) {
            cleartextTrafficPermitted = false;
        }
    }
}
