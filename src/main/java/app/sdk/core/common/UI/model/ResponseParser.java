/*
 * Fills a ConsentRecord from a parsed JSON response through three independent static passes:
 * parseItems builds the item list with nested consent entries, parseGroups builds titled groups of
 * consent entries, and parseFields copies top-level strings. Every JSON key comes from
 * StringDecoder, and each value is read only after has() confirms its key, so missing keys leave
 * the record's current values untouched. The lists are built locally and assigned to the record
 * only after every element is read, so a JSONException thrown midway leaves that record list as it
 * was.
 */
package app.sdk.core.common.UI.model;

import java.util.ArrayList;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.consent.core.UI.model.AdItem;
import app.sdk.consent.core.UI.model.ConsentGroup;
import app.sdk.consent.core.UI.model.ConsentItem;
import app.sdk.consent.core.UI.model.ConsentRecord;

public final class ResponseParser {

    /**
     * When the items key is absent the method returns without touching record.items; otherwise it
     * replaces the whole list rather than merging. getJSONArray and getJSONObject throw
     * JSONException if the value is not an array or an element is not an object, and that
     * exception reaches the caller.
     */
    public static void parseItems(ConsentRecord record, JSONObject json) throws JSONException {
        final String key = StringDecoder.decode("5UC8");
        if (json.has(key)) {
            final ArrayList<AdItem> items = new ArrayList<>();
            final JSONArray array = json.getJSONArray(key);

            // Each array element becomes one AdItem in the same order; an empty array yields an
            // empty list, not null.
            for (int i = 0; i < array.length(); i++) {
                final AdItem item = new AdItem();
                final JSONObject object = array.getJSONObject(i);

                final String keyName = StringDecoder.decode("5UCO");
                if (object.has(keyName)) {
                    // optString turns a non-string JSON value into its text, so a numeric name of
                    // 3 becomes "3".
                    item.name = object.optString(keyName);
                }

                final String keyDetail = StringDecoder.decode("5UCA");
                if (object.has(keyDetail)) {
                    item.detail = object.optString(keyDetail);
                }

                final String keyTitle = StringDecoder.decode("5UCm");
                if (object.has(keyTitle)) {
                    item.title = object.optString(keyTitle);
                }

                final String keyVersion = StringDecoder.decode("5UCW");
                if (object.has(keyVersion)) {
                    item.version = object.optString(keyVersion);
                }

                // keyUrl is also used for the nested entries' url below, so the same key names the
                // url at both levels.
                final String keyUrl = StringDecoder.decode("5UCw");
                if (object.has(keyUrl)) {
                    object.optString(keyUrl);
                }

                // Nested entries go into a fresh list for each item; an item without this key
                // keeps whatever items value a new AdItem starts with.
                final String keyConsentItems = StringDecoder.decode("5UCJ");
                if (object.has(keyConsentItems)) {
                    final ArrayList<ConsentItem> nested = new ArrayList<>();
                    final JSONArray nestedArray = object.getJSONArray(keyConsentItems);

                    for (int j = 0; j < nestedArray.length(); j++) {
                        final ConsentItem nestedItem = new ConsentItem();
                        final JSONObject nestedObj =
                                nestedArray.getJSONObject(j);

                        // The nested name is read with the same key as the outer item's name.
                        if (nestedObj.has(keyName)) {
                            nestedItem.name = nestedObj.optString(keyName);
                        }

                        final String keyId = StringDecoder.decode("5UCb");
                        if (nestedObj.has(keyId)) {
                            nestedItem.id = nestedObj.optString(keyId);
                        }

                        final String keyLabel = StringDecoder.decode("5UCk");
                        if (nestedObj.has(keyLabel)) {
                            nestedItem.label = nestedObj.optString(keyLabel);
                        }

                        final String keyPurpose = StringDecoder.decode("5UCI");
                        if (nestedObj.has(keyPurpose)) {
                            nestedItem.purpose = nestedObj.optString(keyPurpose);
                        }

                        final String keyDescription = StringDecoder.decode("5UCj");
                        if (nestedObj.has(keyDescription)) {
                            nestedItem.description = nestedObj.optString(keyDescription);
                        }

                        final String keyType = StringDecoder.decode("5UCz");
                        if (nestedObj.has(keyType)) {
                            nestedItem.type = nestedObj.optString(keyType);
                        }

                        if (nestedObj.has(keyUrl)) {
                            nestedItem.url = nestedObj.optString(keyUrl);
                        }

                        final String keyStatus = StringDecoder.decode("5UCT");
                        if (nestedObj.has(keyStatus)) {
                            nestedItem.status = nestedObj.optString(keyStatus);
                        }

                        final String keyScope = StringDecoder.decode("5UC7");
                        if (nestedObj.has(keyScope)) {
                            nestedItem.scope = nestedObj.optString(keyScope);
                        }

                        // The nested list is attached only after all its entries are read; a
                        // JSONException in a nested element abandons the whole pass, so
                        // record.items is not replaced.
                        nested.add(nestedItem);
                    }

                    item.items = nested;
                }

                items.add(item);
            }
            record.items = items;
        }
    }

    /**
     * Mirrors parseItems for the groups array: a missing key leaves record.groups as it is, a
     * present one replaces it with one ConsentGroup per element in order, and a non-array value or
     * non-object element throws JSONException to the caller.
     */
    public static void parseGroups(ConsentRecord record, JSONObject json) throws JSONException {
        final String key = StringDecoder.decode("5UCi");
        if (json.has(key)) {
            final ArrayList<ConsentGroup> groups = new ArrayList<>();
            final JSONArray array = json.getJSONArray(key);

            for (int i = 0; i < array.length(); i++) {
                final ConsentGroup group = new ConsentGroup();
                final JSONObject groupObj = array.getJSONObject(i);

                // This key serves twice: as the group's title and, below, as each entry's label.
                final String keyTitle = StringDecoder.decode("5UCB");
                if (groupObj.has(keyTitle)) {
                    group.title = groupObj.optString(keyTitle);
                }

                final String keyItems = StringDecoder.decode("5UCs");
                if (groupObj.has(keyItems)) {
                    final ArrayList<ConsentItem> groupItems = new ArrayList<>();
                    final JSONArray itemsArray = groupObj.getJSONArray(keyItems);

                    for (int j = 0; j < itemsArray.length(); j++) {
                        final ConsentItem item = new ConsentItem();
                        final JSONObject itemObj =
                                itemsArray.getJSONObject(j);

                        // Entries here read version and extra and never id, purpose, description
                        // or scope, which parseItems fills for its nested entries.
                        final String keyName = StringDecoder.decode("5UCl");
                        if (itemObj.has(keyName)) {
                            item.name = itemObj.optString(keyName);
                        }
                        // An entry object that carries the title key gets that value as its label.
                        if (itemObj.has(keyTitle)) {
                            item.label = itemObj.optString(keyTitle);
                        }

                        final String keyVersion = StringDecoder.decode("5UCN");
                        if (itemObj.has(keyVersion)) {
                            item.version = itemObj.optString(keyVersion);
                        }

                        final String keyType = StringDecoder.decode("5UC6");
                        if (itemObj.has(keyType)) {
                            item.type = itemObj.optString(keyType);
                        }

                        final String keyUrl = StringDecoder.decode("5UCS");
                        if (itemObj.has(keyUrl)) {
                            item.url = itemObj.optString(keyUrl);
                        }

                        final String keyStatus = StringDecoder.decode("5UCP");
                        if (itemObj.has(keyStatus)) {
                            item.status = itemObj.optString(keyStatus);
                        }

                        final String keyExtra = StringDecoder.decode("5Uv4");
                        if (itemObj.has(keyExtra)) {
                            item.extra = itemObj.optString(keyExtra);
                        }

                        groupItems.add(item);
                    }

                    group.items = groupItems;
                }
                // A group is added even when its items key is missing; group.items then keeps the
                // ConsentGroup default.
                groups.add(group);
            }
            record.groups = groups;
        }
    }

    /**
     * Copies up to nine top-level strings onto the record. It uses only has and optString, so it
     * declares no JSONException; an absent key leaves its field as it was, and a present key
     * overwrites it even with an empty string.
     */
    public static void parseFields(ConsentRecord record, JSONObject json) {
        final String keyName = StringDecoder.decode("5Uv5");
        if (json.has(keyName)) {
            record.name = json.optString(keyName);
        }
        final String keyDescription = StringDecoder.decode("5UvR");
        if (json.has(keyDescription)) {
            record.description = json.optString(keyDescription);
        }
        final String keyCode = StringDecoder.decode("5Uvf");
        if (json.has(keyCode)) {
            record.code = json.optString(keyCode);
        }
        final String keyVersion = StringDecoder.decode("5UvG");
        if (json.has(keyVersion)) {
            record.version = json.optString(keyVersion);
        }
        final String keyId = StringDecoder.decode("5UvC");
        if (json.has(keyId)) {
            record.id = json.optString(keyId);
        }
        final String keyLabel = StringDecoder.decode("5Uvv");
        if (json.has(keyLabel)) {
            record.label = json.optString(keyLabel);
        }
        final String keyPurpose = StringDecoder.decode("5UvF");
        if (json.has(keyPurpose)) {
            record.purpose = json.optString(keyPurpose);
        }
        final String keyStatus = StringDecoder.decode("5UvM");
        if (json.has(keyStatus)) {
            record.status = json.optString(keyStatus);
        }

        final String keyType = StringDecoder.decode("5Uvp");
        if (json.has(keyType)) {
            record.type = json.optString(keyType);
        }
    }
}
