/*
 * Converts a JSON object whose values are nested option objects into OptionItem lists, and narrows
 * such an object by a search query. In keyed mode the top-level name serves as the label;
 * otherwise label and value are both read from the nested object.
 */
package app.sdk.consent.core.UI.model

import java.util.Locale

import org.json.JSONObject

import runtime.strings.StringDecoder

import garveRix.aZter5.bhcXJ5.jqP025.UI.color.JsonHelper

object OptionParser {
    @JvmStatic
    fun parseItems(json: JSONObject, keyed: Boolean): ArrayList<OptionItem> {
        val list = ArrayList<OptionItem>()
        // org.json returns null names for an empty object, so that case yields an empty list.
        val keys = json.names() ?: return list
        for (i in 0 until keys.length()) {
            // Each value must be a JSON object; otherwise getJSONObject throws and the whole parse
            // fails.
            val opt = json.getJSONObject(keys.get(i).toString())
            val oo = if (keyed) {
                val l = keys.get(i).toString()
                val v = JsonHelper.optString(StringDecoder.decode("5t5q"), StringDecoder.decode("5t59"), opt)
                // A missing or non-integer level becomes -1 and so maps to OTHER; for example, 1
                // maps to ONE.
                val s = try { opt.getInt(StringDecoder.decode("5t5Q")) } catch (_: Exception) { -1 }
                val sel = when (s) {
                    0 -> ItemKind.ZERO
                    1 -> ItemKind.ONE
                    2 -> ItemKind.TWO
                    else -> ItemKind.OTHER
                }
                OptionItem(l, v, sel)
            } else {
                val l = JsonHelper.optString(StringDecoder.decode("5t5X"), StringDecoder.decode("5t5r"), opt)
                val v = JsonHelper.optString(StringDecoder.decode("5t50"), StringDecoder.decode("5t59"), opt)
                val s = try { opt.getInt(StringDecoder.decode("5t5Q")) } catch (_: Exception) { -1 }
                val sel = when (s) {
                    0 -> ItemKind.ZERO
                    1 -> ItemKind.ONE
                    2 -> ItemKind.TWO
                    else -> ItemKind.OTHER
                }
                OptionItem(l, v, sel)
            }
            list.add(oo)
        }
        return list
    }

    @JvmStatic
    fun filterItems(
        keyed: Boolean,
        query: String,
        json: JSONObject,
        source: JSONObject
    ): JSONObject {
        val out = JSONObject()
        // An empty query returns the source instance itself, not a copy.
        if (query.isEmpty()) return source
        val keys = source.names() ?: return source
        val field = if (keyed) StringDecoder.decode("5t5K") else StringDecoder.decode("5t5o")
        for (i in 0 until keys.length()) {
            val k = keys.getString(i)
            val item = source.getJSONObject(k)
            // getString throws if an entry lacks the chosen field; because contains ignores case,
            // query "Ab" still matches the text "xaby".
            val hay = item.getString(field).lowercase(Locale.ENGLISH)
            if (hay.contains(query, ignoreCase = true)) {
                out.put(k, item)
            }
        }
        return out
    }
}
