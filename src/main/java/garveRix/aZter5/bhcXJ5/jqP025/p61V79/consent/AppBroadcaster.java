package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Iterator;

import runtime.broadcast.BroadcastSender;
import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.privacy.sdk.core.internal.logging.Logger2;
import privacy.cmp.sdk.core.internal.JsonUtils;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;

/**
 * An object of this class broadcasts actions and events inside the application's own package.
 */
public final class AppBroadcaster {

    /**
     * The context used to send broadcasts and read preferences.
     */
    public final Context context;

    public AppBroadcaster(Context context) {
        this.context = context;
    }

    /**
     * Send an action.
     *
     * <p>Three known actions are only logged; any other action causes a fixed broadcast to be
     * sent to the application's own package.
     *
     * @param action the action
     */
    public final void sendAction(String action) {
        // The match ignores case, and a null action matches none of the three, so it takes the
        // broadcast branch.
        if (StringDecoder.decode("5ypD").equalsIgnoreCase(action)
                || StringDecoder.decode("5ypY").equalsIgnoreCase(action)
                || StringDecoder.decode("5ypK").equalsIgnoreCase(action)) {
            MessageLogger.log(StringDecoder.decode("5yp1"), action, StringDecoder.decode("5ypE"), 3);
        } else {
            Logger2.log(StringDecoder.decode("5ypE"), 4, StringDecoder.decode("5ypo") + action);
            Intent intent = new Intent();
            // The broadcast carries a fixed action, not the received action string.
            intent.setAction(StringDecoder.decode("5ypt"));
            // Restricting the intent to this package keeps the broadcast from reaching other
            // applications.
            intent.setPackage(context.getApplicationContext().getPackageName());
            BroadcastSender.sendBroadcast(context, intent);
        }
    }

    /**
     * Send an action with an integer value as extra.
     *
     * @param action the action
     * @param value the value
     */
    public final void sendActionWithValue(String action, int value) {
        Logger2.log(StringDecoder.decode("5ypg"), 4, StringDecoder.decode("5ypL") + action + StringDecoder.decode("5ypa") + value);
        Intent intent = new Intent(action);
        intent.putExtra(StringDecoder.decode("5ypU"), value);
        intent.setPackage(context.getApplicationContext().getPackageName());
        BroadcastSender.sendBroadcast(context, intent);
    }

    /**
     * Send an action and value as defined in a JSON object. A value of 2 is sent as 1.
     * 
     * @param json the JSON object
     */
    public final void sendActionsFromJson(JSONObject json) {
        if (JsonUtils.isEmpty(json)) {
            return;
        }

        try {
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // A value that is not an int throws and ends the loop; actions already sent for
                // earlier keys stay sent.
                int value = json.getInt(key);
                // Only 2 is remapped; every other value passes through unchanged, so {"a":2,"b":0}
                // sends a=1 and b=0.
                if (2 == value) {
                    value = 1;
                }
                sendActionWithValue(key, value);
            }
        } catch (JSONException e) {
            Logger2.log(StringDecoder.decode("5ypu"), 6, StringDecoder.decode("5ypd") + e.getMessage() + StringDecoder.decode("5yph") + json.toString());
        }
    }

    /**
     * Dispatch the event to interested listeners.
     * @param o the JSONObject embedding the event
     * @param action the name of the event
     */
    public final void sendJsonEvent(JSONObject o, String action) {
        Logger2.log(StringDecoder.decode("5ypV"), 4, StringDecoder.decode("5ypH") + action + StringDecoder.decode("5ypc") + o);
        Intent intent = new Intent(action);
        String jsonString = o.toString();
        intent.putExtra(StringDecoder.decode("5yp8"), jsonString);
        intent.setPackage(context.getApplicationContext().getPackageName());
        BroadcastSender.sendBroadcast(context, intent);
    }

    /**
     * Send actions and values as defined in a JSON object, but only those whose keys are present
     * in the JSON stored in the preferences.
     * 
     * @param json the JSON object
     */
    public final void sendActionsIfStored(JSONObject json) {
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode("5ypO"), Context.MODE_PRIVATE);
        SharedPreferences dispatchedActionsPrefs;
        // Stored actions are read through DualSharedPreferences only when the settings check
        // passes; otherwise the plain preferences are read directly.
        if (SettingsCheck.isAvailable(context)) {
            String keyName = preferences.getString(StringDecoder.decode("5ypm"), StringDecoder.decode("5ypA"));
            dispatchedActionsPrefs = new DualSharedPreferences(context, preferences, keyName);
        } else {
            dispatchedActionsPrefs = preferences;
        }
        String allActionsString = dispatchedActionsPrefs.getString(StringDecoder.decode("5ypW"), StringDecoder.decode("5ypA"));
        // A blank stored string means nothing is sent at all.
        if (ConsentPrefsUtil.isBlank(allActionsString)) {
            return;
        }

        try {
            // Malformed stored JSON lands in the same catch, so no action is sent.
            JSONObject jsonObject = new JSONObject(allActionsString);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                int value = json.getInt(key);
                // Only the presence of the key in the stored object matters; its stored value is
                // never read, and 2 is not remapped to 1 here.
                if (!jsonObject.has(key)) {
                    continue;
                }
                sendActionWithValue(key, value);
            }
        } catch (JSONException e) {
            Logger2.log(StringDecoder.decode("5ypb"), 6, StringDecoder.decode("5ypw") + e.getMessage() + StringDecoder.decode("5ypJ") + json.toString());
        }
    }

    /**
     * Process an object of events and dispatch each of them to interested listeners.
     * @param json the events, keyed by event name
     */
    public final void sendEventsFromJson(JSONObject json) {
        if (JsonUtils.isEmpty(json)) {
            return;
        }

        final JSONArray eventsArray = json.names();
        // names() returns null for an object with no keys, so this guards the loop below.
        if (eventsArray == null) {
            return;
        }

        try {
            for (int i = 0; i < eventsArray.length(); i++) {
                final String action = eventsArray.getString(i);
                // Each value must itself be a JSON object; any other value throws and skips the
                // remaining events.
                final JSONObject o = json.getJSONObject(action);
                sendJsonEvent(o, action);
            }
        } catch (JSONException e) {
            JsonErrorLogger.logJsonError(e, new StringBuilder(StringDecoder.decode("5ypk")), StringDecoder.decode("5ypI"), Log.ERROR);
        }
    }
}
