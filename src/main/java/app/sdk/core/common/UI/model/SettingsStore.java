/*
 * Loads a JSON document stored as a string in shared preferences, and turns parts of it and of
 * other JSON objects into small model objects. The constructor reads the stored text once into
 * settings. getSettings picks a nested object out of it, and getPrefs builds a Tag2 from an object
 * nested one level further, returning null when any level is absent. The static parsers do not
 * touch that state: parseLayout wraps parseBlock, and parseBase and parseBlock both delegate to
 * parseInfo for their targeting field. Each parser copies only the keys that are present, so
 * missing keys leave the model defaults untouched.
 */
package app.sdk.core.common.UI.model;

import android.content.Context;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import com.app.privacy.sdk.internal.storage.DefaultStore;

public final class SettingsStore {

   /**
    * Starts as an empty object and is replaced only when the stored text is non-blank. getSettings
    * and getPrefs both read it, and because it is public, callers can replace it.
    */
   public JSONObject settings;

   public SettingsStore(Context context) {
      this.settings = new JSONObject();
      try {
         // The second argument is the fallback returned when nothing is stored under the key.
         String stringValue = new DefaultStore(context).getPrefs().getString(StringDecoder.decode("5UGh"), StringDecoder.decode("5UGu"));
         if (!ConsentPrefsUtil.isBlank(stringValue)) {
            // Malformed stored text throws JSONException here, and the catch rethrows it
            // unchecked, so construction fails instead of leaving settings empty.
            this.settings = new JSONObject(stringValue);
         }
      } catch (Throwable throwable) {
         // sneakyThrow always throws, and writing throw here only tells the compiler that the
         // constructor ends at this point.
         throw sneakyThrow(throwable);
      }
   }


   public static AdSlot parseBase(JSONObject json) throws JSONException {
      AdSlot adSlot = new AdSlot();
      // targeting is filled from the same JSON object, so its keys and the slot's own keys are
      // read from one level.
      adSlot.targeting = parseInfo(json);
      if (json.has(StringDecoder.decode("5UGH"))) {
         adSlot.id = json.getString(StringDecoder.decode("5UGH"));
      }
      if (json.has(StringDecoder.decode("5UGc"))) {
         adSlot.code = json.getString(StringDecoder.decode("5UGc"));
      }
      if (json.has(StringDecoder.decode("5UGV"))) {
         adSlot.type = json.getString(StringDecoder.decode("5UGV"));
      }
      if (json.has(StringDecoder.decode("5UG8"))) {
         adSlot.format = json.getString(StringDecoder.decode("5UG8"));
      }
      if (json.has(StringDecoder.decode("5UGO"))) {
         adSlot.url = json.getString(StringDecoder.decode("5UGO"));
      }
      return adSlot;
   }


   public static TextStyle parseInfo(JSONObject json) throws JSONException {
      TextStyle textStyle = new TextStyle();
      if (json.has(StringDecoder.decode("5UGA"))) {
         textStyle.family = json.getString(StringDecoder.decode("5UGA"));
      }
      if (json.has(StringDecoder.decode("5UGm"))) {
         textStyle.name = json.getString(StringDecoder.decode("5UGm"));
      }
      if (json.has(StringDecoder.decode("5UGW"))) {
         // getInt throws JSONException when the value is neither a number nor a numeric string,
         // and that exception propagates to the caller.
         textStyle.style = json.getInt(StringDecoder.decode("5UGW"));
      }
      if (json.has(StringDecoder.decode("5UGw"))) {
         textStyle.path = json.getString(StringDecoder.decode("5UGw"));
      }
      return textStyle;
   }


   public static Node parseLayout(JSONObject json) throws JSONException {
      Node node = new Node();
      node.profile = parseBlock(json);
      return node;
   }


   public static AdColors parseItem(JSONObject json) throws JSONException {
      AdColors adColors = new AdColors();
      if (json.has(StringDecoder.decode("5UGJ"))) {
         adColors.primary = json.getString(StringDecoder.decode("5UGJ"));
      }
      if (json.has(StringDecoder.decode("5UGb"))) {
         adColors.secondary = json.getString(StringDecoder.decode("5UGb"));
      }
      if (json.has(StringDecoder.decode("5UGk"))) {
         adColors.tertiary = json.getString(StringDecoder.decode("5UGk"));
      }
      if (json.has(StringDecoder.decode("5UGI"))) {
         adColors.accent = json.getString(StringDecoder.decode("5UGI"));
      }
      if (json.has(StringDecoder.decode("5UGj"))) {
         adColors.foreground = json.getString(StringDecoder.decode("5UGj"));
      }
      if (json.has(StringDecoder.decode("5UGz"))) {
         adColors.background = json.getString(StringDecoder.decode("5UGz"));
      }
      if (json.has(StringDecoder.decode("5UGT"))) {
         adColors.highlight = json.getString(StringDecoder.decode("5UGT"));
      }
      if (json.has(StringDecoder.decode("5UG7"))) {
         adColors.border = json.getString(StringDecoder.decode("5UG7"));
      }
      if (json.has(StringDecoder.decode("5UGi"))) {
         // This key sets a value two objects deep, on the profile of the AdColors node, rather
         // than on a field of AdColors itself.
         adColors.node.profile.type = json.getString(StringDecoder.decode("5UGi"));
      }
      return adColors;
   }


   public static AdSetting parseBlock(JSONObject json) throws JSONException {
      AdSetting adSetting = new AdSetting();
      adSetting.targeting = parseInfo(json);
      if (json.has(StringDecoder.decode("5UGB"))) {
         adSetting.url = json.getString(StringDecoder.decode("5UGB"));
      }
      if (json.has(StringDecoder.decode("5UGs"))) {
         adSetting.name = json.getString(StringDecoder.decode("5UGs"));
      }
      return adSetting;
   }


   /**
    * Returns null rather than an empty object when the key is missing; getJSONObject throws if the
    * value exists but is not an object.
    */
   public final JSONObject getSettings() throws JSONException {
      JSONObject result = this.settings;
      if (result.has(StringDecoder.decode("5UGl"))) {
         return this.settings.getJSONObject(StringDecoder.decode("5UGl"));
      }
      return null;
   }


   public final Tag2 getPrefs() throws JSONException {
      Tag2 tag2 = null;
      JSONObject settings = getSettings();
      // The nested ternary yields null when getSettings returned null or when the inner key is
      // absent, so a missing level at either depth gives null instead of an exception.
      JSONObject objectValue = settings != null ? settings.has(StringDecoder.decode("5UGN")) ? settings.getJSONObject(StringDecoder.decode("5UGN")) : null : null;
      if (objectValue != null) {
         tag2 = new Tag2();
         if (objectValue.has(StringDecoder.decode("5UG6"))) {
            tag2.enabled = objectValue.getBoolean(StringDecoder.decode("5UG6"));
         }
         if (objectValue.has(StringDecoder.decode("5UGS"))) {
            tag2.text = objectValue.getString(StringDecoder.decode("5UGS"));
         }
      }
      // Null means the section is missing, while a present but empty section yields a Tag2 with
      // only default fields.
      return tag2;
   }


   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
