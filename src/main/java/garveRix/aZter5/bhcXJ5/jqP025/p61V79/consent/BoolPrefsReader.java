/*
 * Reads a boolean stored as a string: a missing key yields the default's text, which
 * BooleanUtils.isTrue then judges.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.SharedPreferences;

import privacy.cmp.sdk.core.internal.BooleanUtils;

public final class BoolPrefsReader {
   public static boolean getBooleanPref(Boolean defaultValue, SharedPreferences prefs, String key) {
      String value = prefs.getString(key, defaultValue.toString());
      return BooleanUtils.isTrue(value);
   }
}
