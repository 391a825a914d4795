/*
 * Recursively renames JSON object keys in both directions, walking nested objects and arrays; keys
 * are rewritten by regexes decoded through StringDecoder, and all other elements are returned as
 * is.
 */
package app.config2.capture

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import runtime.strings.StringDecoder

fun JsonElement?.toSnakeCaseKeys(): JsonElement? {
    if (this == null) return null

    // Objects are rebuilt through toMap, so if two keys convert to the same text, only the last
    // entry survives.
    return when (this) {
        is JsonObject -> JsonObject(this.map { (key, value) ->
            toSnakeKey(key) to value.toSnakeCaseKeys()!!
        }.toMap())

        is JsonArray -> JsonArray(this.mapNotNull { it.toSnakeCaseKeys() })
        else -> this
    }
}

// Replaces every regex match in the key, then lowercases the result
private fun toSnakeKey(str: String): String {
    return str.replace(StringDecoder.decode("RRw5o").toRegex(), StringDecoder.decode("RRw5t")).lowercase()
}

fun JsonElement?.toCamelCaseKeys(): JsonElement? {
    if (this == null) return null

    return when (this) {
        is JsonObject -> JsonObject(this.map { (key, value) ->
            toCamelKey(key) to value.toCamelCaseKeys()!!
        }.toMap())

        is JsonArray -> JsonArray(this.mapNotNull { it.toCamelCaseKeys() })
        else -> this
    }
}

// Each match is replaced (first occurrence of its text) by its uppercased second character
private fun toCamelKey(str: String): String {
    var result = str
    Regex(StringDecoder.decode("RRw5g")).findAll(str).forEach {
        // Indexing the second character requires every match to be at least two characters long.
        result = result.replaceFirst(it.value, it.value[1].uppercase())
    }
    return result
}
