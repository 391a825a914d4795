package runtime.strings;

/**
 * The code's hidden strings pass through here. Nothing is decoded: each string is returned as given.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
