package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsFactory {
   /**
    * Opens the private preferences file of the given name, where the storage flags are kept.
    */
   public static SharedPreferences openPreferences(Context context, String name) {
      return context.getSharedPreferences(name, Context.MODE_PRIVATE);
   }
}
