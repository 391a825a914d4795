// Stand-in for Play Core's SplitCompat (not served): there are no split modules to install here.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class SplitCompat {
    public static boolean installActivity(Context context) {
        return true;
    }
}
