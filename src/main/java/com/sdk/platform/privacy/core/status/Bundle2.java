package com.sdk.platform.privacy.core.status;

import org.json.JSONArray;

/**
 * Holds two string values and a {@link JSONArray} of items.
 */
public final class Bundle2 {
    public String kind;

    public String source;

    /**
     * No constructor sets these fields, so each stays null until assigned.
     */
    public JSONArray items;
}
