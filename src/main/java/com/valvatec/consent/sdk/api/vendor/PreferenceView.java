package com.valvatec.consent.sdk.api.vendor;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.valvatec.consent.sdk.api.ConsentManager;

/**
 * The vendor lists the consent screens show (the IAB list, the Google list and the general list,
 * each a JSON object of vendors by id) with the user's unsaved choices: each vendor's "consent"
 * and "legitInterest" (1 or 0), kept per list until they are saved or cleared.
 */
public final class PreferenceView {
    public static final String IAB = "iab";
    public static final String GOOGLE = "google";
    public static final String GENERAL = "general";
    public static final String CONSENT = "consent";
    public static final String LEGIT_INTEREST = "legitInterest";
    public static final String PURPOSES = "purposes";

    private final Map<String, JSONObject> lists = new HashMap<>();
    private final Map<String, JSONObject> selections = new HashMap<>();

    public PreferenceView(JSONObject iabVendors, JSONObject googleVendors, JSONObject generalVendors) {
        clearValues(iabVendors, googleVendors, generalVendors);
    }

    private static String key(String listType) {
        if (IAB.equalsIgnoreCase(listType)) {
            return IAB;
        }
        return GOOGLE.equalsIgnoreCase(listType) ? GOOGLE : GENERAL;
    }

    /** Replaces the lists and drops every unsaved choice. */
    public void clearValues(JSONObject iabVendors, JSONObject googleVendors, JSONObject generalVendors) {
        lists.put(IAB, iabVendors);
        lists.put(GOOGLE, googleVendors);
        lists.put(GENERAL, generalVendors);
        selections.clear();
    }

    private JSONObject selection(String listType) {
        String key = key(listType);
        JSONObject selection = selections.get(key);
        if (selection == null) {
            selection = new JSONObject();
            selections.put(key, selection);
        }
        return selection;
    }

    /** The list with the unsaved choices laid over each vendor; null when there is no list. */
    public JSONObject getVendorListWithUserSelectionWithoutFallback(String listType) throws JSONException {
        JSONObject list = lists.get(key(listType));
        if (list == null) {
            return null;
        }
        JSONObject result = new JSONObject(list.toString());
        JSONObject selection = selection(listType);
        for (Iterator<String> ids = selection.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONObject vendor = result.optJSONObject(id);
            if (vendor != null) {
                JSONObject choice = selection.getJSONObject(id);
                for (Iterator<String> fields = choice.keys(); fields.hasNext(); ) {
                    String field = fields.next();
                    vendor.put(field, choice.get(field));
                }
            }
        }
        return result;
    }

    /** As above, with an empty list when there is none. */
    public JSONObject getVendorListWithUserSelection(String listType) {
        try {
            JSONObject list = getVendorListWithUserSelectionWithoutFallback(listType);
            return list == null ? new JSONObject() : list;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static JSONObject findVendor(JSONObject vendorList, String vendorId) {
        return vendorId == null ? null : vendorList.optJSONObject(vendorId);
    }

    private void choose(String listType, String vendorId, String field, boolean value) {
        try {
            JSONObject selection = selection(listType);
            JSONObject choice = selection.optJSONObject(vendorId);
            if (choice == null) {
                choice = new JSONObject();
                selection.put(vendorId, choice);
            }
            choice.put(field, value ? 1 : 0);
        } catch (JSONException ignored) {
            // a vendor id is never null here
        }
    }

    public void updateVendorConsentStatus(String listType, String vendorId, boolean consent) {
        choose(listType, vendorId, CONSENT, consent);
    }

    public void updateVendorLegitInterest(String listType, String vendorId, boolean legitInterest) {
        choose(listType, vendorId, LEGIT_INTEREST, legitInterest);
    }

    public void updateAllVendorsConsentLocal(String listType, boolean consent) {
        JSONObject list = lists.get(key(listType));
        if (list == null) {
            return;
        }
        for (Iterator<String> ids = list.keys(); ids.hasNext(); ) {
            choose(listType, ids.next(), CONSENT, consent);
        }
    }

    /** Makes the unsaved choices of the list part of the list itself. */
    public void updateVendorObjectLocalState(String listType) {
        try {
            JSONObject list = getVendorListWithUserSelectionWithoutFallback(listType);
            if (list != null) {
                lists.put(key(listType), list);
                selections.remove(key(listType));
            }
        } catch (JSONException ignored) {
            // the stored list was parsed before, so it parses again
        }
    }

    /** Sets every vendor of the list that serves the purpose through the facade. */
    public void updateVendorConsentStatusBasedOnCategoryStatus(String listType, String purposeId, String consentJson,
                                                              boolean consent, ConsentManager callback) {
        JSONObject list = lists.get(key(listType));
        if (list == null || purposeId == null) {
            return;
        }
        for (Iterator<String> ids = list.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONObject vendor = list.optJSONObject(id);
            JSONArray purposes = vendor == null ? null : vendor.optJSONArray(PURPOSES);
            if (purposes == null) {
                continue;
            }
            for (int i = 0; i < purposes.length(); i++) {
                if (purposeId.equals(purposes.optString(i))) {
                    callback.updateVendorConsent(listType, id, consent);
                    break;
                }
            }
        }
    }

    /** Writes both lists with the user's choices under their list types. */
    public void saveVendorConsentStatus(SharedPreferences prefs, JSONObject iabList, JSONObject googleList) {
        SharedPreferences.Editor editor = prefs.edit();
        if (iabList != null) {
            editor.putString(IAB, iabList.toString());
        }
        if (googleList != null) {
            editor.putString(GOOGLE, googleList.toString());
        }
        editor.apply();
    }

    /** Told, for a list, whether every vendor the screen shows of it now has consent (the select-all box). */
    public interface SelectAllListener {
        void onSelectAllChanged(String listType, boolean allSelected);
    }

    private final Map<String, JSONObject> shown = new HashMap<>();
    private SelectAllListener selectAllListener;

    public void setSelectAllButtonListener(SelectAllListener listener) {
        selectAllListener = listener;
    }

    /** The vendors the screen shows for the list after its filters; the select-all state follows them. */
    public void setFilteredList(String listType, JSONObject shownVendors, boolean updateSelectAll) {
        shown.put(key(listType), shownVendors);
        if (updateSelectAll) {
            updateSelectAllButtonStatus(listType);
        }
    }

    public void updateSelectAllButtonStatus(String listType) {
        if (selectAllListener == null) {
            return;
        }
        JSONObject list = getVendorListWithUserSelection(listType);
        JSONObject visible = shown.get(key(listType));
        Iterator<String> ids = visible != null ? visible.keys() : list.keys();
        boolean all = ids.hasNext();
        while (ids.hasNext()) {
            JSONObject vendor = list.optJSONObject(ids.next());
            if (vendor == null || vendor.optInt(CONSENT, 0) != 1) {
                all = false;
                break;
            }
        }
        selectAllListener.onSelectAllChanged(listType, all);
    }

    /** The vendors that serve any of the chosen purposes (the map's keys are purpose ids). */
    public JSONObject getVendorsByPurpose(Map<String, String> purposes, JSONObject vendors) {
        JSONObject result = new JSONObject();
        if (vendors == null) {
            return result;
        }
        for (Iterator<String> ids = vendors.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONObject vendor = vendors.optJSONObject(id);
            JSONArray served = vendor == null ? null : vendor.optJSONArray(PURPOSES);
            for (int i = 0; served != null && i < served.length(); i++) {
                if (purposes.containsKey(served.optString(i))) {
                    try {
                        result.put(id, vendor);
                    } catch (JSONException ignored) {
                        // the id is a key of the list, never null
                    }
                    break;
                }
            }
        }
        return result;
    }
}
