/*
 * Turns an int into a binary digit string, left-padded to a minimum width, for the field encoders
 * in this package.
 */
package consent.sdk.publishers.headless.gpp;

import java.util.regex.Pattern;

import runtime.strings.StringDecoder;

public final class BitEncoder {
    public static final Pattern pattern = Pattern.compile(StringDecoder.decode("5mM"), 2);

    public static String toPaddedBits(final int integer, final int size) {

        StringBuilder builder = new StringBuilder();
        String zeroOrOne = StringDecoder.decode("5mp");

        int number = integer;
        // Low bits are taken first and each is inserted at the front, so 6 yields clear, set, set
        // in that order; zero or negative input skips this loop and returns padding only.
        while (number > 0) {
            if ((number & 1) == 1) zeroOrOne = StringDecoder.decode("5mx");
            else zeroOrOne = StringDecoder.decode("5mp");

            builder.insert(0, zeroOrOne);

            number = number >> 1;
        }

        // left-pad up to the requested size
        zeroOrOne = StringDecoder.decode("5mp");
        // Padding only lengthens the result; a value with more digits than size keeps all of them.
        while (builder.length() < size) {
            builder.insert(0, zeroOrOne);
        }

        return builder.toString();
    }
}
