package runtime.util;

/**
 * Null-safe equality and ordering of two values.
 */
public final class ObjectEquality {

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Orders null before any string.
     */
    public static int compare(String first, String second) {
        if (first == null) {
            return second == null ? 0 : -1;
        }
        return second == null ? 1 : first.compareTo(second);
    }
}
