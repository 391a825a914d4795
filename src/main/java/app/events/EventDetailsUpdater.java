/*
 * Contract for a hook that takes an event's details as JSON and returns updated details.
 */
package app.events;

import org.json.JSONObject;

public interface EventDetailsUpdater {
    public JSONObject updateEventDetails(JSONObject origDetails);
}
