/*
 * Holds the constant NO_OT_SDK_LOG, which is -1. The private constructor throws, so the class
 * cannot be instantiated.
 */
package sdk.consent.publishers.core.internal.logging;

import runtime.strings.StringDecoder;

public final class LogConstants {
    public static final int NO_OT_SDK_LOG = -1;

    private LogConstants() {
        throw new IllegalStateException(StringDecoder.decode("5ea"));
    }
}
