/*
 * Builds styling model objects from JSON, choosing between light and dark variants of text and
 * color values. A preview version of 11 selects the dark key and any other value selects the light
 * key. A blank chosen value falls back to a fixed default, not to the other variant.
 * parseNamedStyle, parseStyleBlock and parseColors all end by calling parseMeta on the object they
 * read, which fills targeting from one key. parseColors alone catches JSON errors, logging them
 * and returning whatever it had filled so far.
 */
package app.sdk.core.common.UI.model;

import android.content.Context;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import garveRix.aZter5.bhcXJ5.jqP025.UI.color.HtmlLinkifier;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;

public final class StyleParser {

   public static AdSetting parseNamedStyle(int previewVersion, String key, JSONObject json) throws JSONException {
      AdSetting adSetting = new AdSetting();
      if (json.has(key)) {
         // The nested object, not the outer one, supplies both variants and the meta key.
         JSONObject typefaceJson = json.getJSONObject(key);
         String stringLight = typefaceJson.optString(StringDecoder.decode("5UD"));
         String stringDark = typefaceJson.optString(StringDecoder.decode("5UE"));
         String result = StringDecoder.decode("5UY");
         // Example: with version 11, dark "x" and light "y", name becomes "x". With version 11 and
         // a blank dark, name keeps the default even though light is "y".
         if (previewVersion == 11) {
            if (!ConsentPrefsUtil.isBlank(stringDark)) {
               result = stringDark;
            }
         } else if (!ConsentPrefsUtil.isBlank(stringLight)) {
            result = stringLight;
         }
         adSetting.name = result;
         adSetting.targeting = parseMeta(typefaceJson);
      }
      return adSetting;
   }


   public static AdSetting parseStyleBlock(JSONObject json, int previewVersion, boolean translateFlag, Context context) throws JSONException {
      AdSetting adSetting = new AdSetting();
      if (json.has(StringDecoder.decode("5UK"))) {
         // When translateFlag is false, the text key is ignored and value keeps its default.
         if (translateFlag) {
            if (context == null) {
               adSetting.value = json.getString(StringDecoder.decode("5UK"));
            } else {
               // The replacement needs a context, so without one the raw string is kept.
               adSetting.value = HtmlLinkifier.applyTextReplacement(context, json.getString(StringDecoder.decode("5UK")));
            }
         }
      }
      if (json.has(StringDecoder.decode("5Uo"))) {
         adSetting.url = ConsentUiHelper.getConsentTypeCode(json.getString(StringDecoder.decode("5Uo")));
      }
      if (json.has(StringDecoder.decode("5Ut"))) {
         adSetting.type = json.getString(StringDecoder.decode("5Ut"));
         // Weight is 0 only when type matches the decoded constant ignoring case, and 8 for any
         // other type. With no type key, weight keeps its default.
         adSetting.weight = adSetting.type.equalsIgnoreCase(StringDecoder.decode("5U1")) ? 0 : 8;
      }
      String stringLight = json.optString(StringDecoder.decode("5UL"));
      String stringDark = json.optString(StringDecoder.decode("5Ua"));
      String result = StringDecoder.decode("5Ug");
      if (previewVersion == 11) {
         if (!ConsentPrefsUtil.isBlank(stringDark)) {
            result = stringDark;
         }
      } else if (!ConsentPrefsUtil.isBlank(stringLight)) {
         result = stringLight;
      }
      adSetting.name = result;
      adSetting.targeting = parseMeta(json);
      return adSetting;
   }


   public static AdSlot parseColors(int previewVersion, JSONObject json) {
      String key1 = StringDecoder.decode("5UU");
      String key2 = StringDecoder.decode("5Ud");
      String key3 = StringDecoder.decode("5Uh");
      String key4 = StringDecoder.decode("5Uu");
      String key5 = StringDecoder.decode("5UH");
      String key6 = StringDecoder.decode("5Uc");
      AdSlot adSlot = new AdSlot();
      try {
         if (json.has(key6)) {
            adSlot.url = json.getString(key6);
         }
         if (json.has(key5)) {
            adSlot.label = json.getString(key5);
         }
         if (json.has(key4)) {
            adSlot.fallback = json.getString(key4);
         }
         // This key and the next one write the same field in order, so when both exist the second
         // wins. The third key below overrides both when its value is non-zero.
         if (json.has(key3)) {
            adSlot.priority = json.getInt(key3);
         }
         if (json.has(key2)) {
            adSlot.priority = json.getInt(key2);
         }
         if (json.has(key1)) {
            int intLight = json.getInt(key1);
            if (intLight != 0) {
               // Example: a value of 5 gives priority 15, while a value of 0 leaves whatever the
               // earlier keys set.
               adSlot.priority = intLight + 10;
            }
         }
         String stringLight = json.optString("color");
         String stringDark = json.optString("colorDark");
         String result = StringDecoder.decode("5UV");
         if (previewVersion == 11) {
            if (!ConsentPrefsUtil.isBlank(stringDark)) {
               result = stringDark;
            }
         } else if (!ConsentPrefsUtil.isBlank(stringLight)) {
            result = stringLight;
         }
         adSlot.id = result;
         String stringLightCode = json.optString("textColor");
         String stringDarkCode = json.optString("textColorDark");
         String resultCode = StringDecoder.decode("5UV");
         if (previewVersion == 11) {
            if (!ConsentPrefsUtil.isBlank(stringDarkCode)) {
               resultCode = stringDarkCode;
            }
         } else if (!ConsentPrefsUtil.isBlank(stringLightCode)) {
            resultCode = stringLightCode;
         }
         adSlot.code = resultCode;
         adSlot.targeting = parseMeta(json);
      } catch (JSONException exception) {
         ExceptionLogger2.logException(exception, new StringBuilder(StringDecoder.decode("5U8")), StringDecoder.decode("5UO"), 6);
      }
      return adSlot;
   }


   /**
    * Reads a single key into name, and every other TextStyle field keeps its default.
    */
   public static TextStyle parseMeta(JSONObject json) throws JSONException {
      TextStyle textStyle = new TextStyle();
      if (json.has(StringDecoder.decode("5UA"))) {
         textStyle.name = json.getString(StringDecoder.decode("5UA"));
      }
      return textStyle;
   }
}
