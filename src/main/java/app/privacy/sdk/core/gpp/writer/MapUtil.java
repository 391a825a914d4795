package app.privacy.sdk.core.gpp.writer;

import java.util.HashMap;

/**
 * Utility for simpler map setup in consent writing.
 */
public final class MapUtil {

    /**
     * Put two key/value pairs.
     */
    public static void putPair(int value1, HashMap<String, Integer> map, String key1, int value2, String key2) {
        // Values come before their keys; if key1 equals key2, value2 wins.
        map.put(key1, value1);
        map.put(key2, value2);
    }

}
