/*
 * Integer constants for consent UI placement: banner is 0, preference center is 1.
 */
package com.quanenix.consent.sdk.UI;

public class Placement {

    public static final int BANNER = 0;

    public static final int PREFERENCE_CENTER = 1;

}
