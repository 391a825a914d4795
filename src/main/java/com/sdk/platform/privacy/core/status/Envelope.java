package com.sdk.platform.privacy.core.status;

/**
 * Pairs a label with a {@link Bundle2}.
 */
public final class Envelope {
    /**
     * Public and mutable, with no constructor; both fields start null.
     */
    public String label;

    public Bundle2 bundle;
}
