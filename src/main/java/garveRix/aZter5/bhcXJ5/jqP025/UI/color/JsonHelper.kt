/*
 * Reads JSONObject fields with fallback values in place of the exceptions that getString and
 * getBoolean throw for missing or mistyped keys.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.color

import org.json.JSONObject

/**
 * JSONObjectヘルパー.
 */
object JsonHelper {

    /**
     * JSONオブジェクトのフィールド値を文字列として取得する.
     * @return 取得できない場合はdefault
     */
    @JvmStatic
    fun optString(key: String, default: String, json: JSONObject?): String {
        // A null json gives null here and a missing key gives the default from the catch; both
        // cases end up returning the default.
        val value = try {
            json?.getString(key)
        } catch (e: Exception) {
            default
        }
        return value ?: default
    }

    /**
     * JSONObjectのフィールド値をbooleanとして取得する.
     * @return 取得失敗時はfalse
     */
    @JvmStatic
    fun optBoolean(json: JSONObject?, key: String): Boolean {
        return try {
            // getBoolean also accepts the strings "true" and "false"; a null json or any exception
            // gives false.
            json?.getBoolean(key) ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * JSONオブジェクトのフィールド値を文字列として安全に取得する.
     * @return 取得失敗時はnull
     */
    @JvmStatic
    fun optStringSafe(json: JSONObject, key: String): String? {
        return try {
            // Any exception from getString, most often a missing key, gives null instead.
            json.getString(key)
        } catch (e: Exception) {
            null
        }
    }
}
