package garveRix.aZter5.bhcXJ5.jqP025.links;

/**
 * Country and state of the location the consent data was downloaded for.
 */
public final class GeoLocation {
    public String country;
    public String state;

    /**
     * True when the given state names this location's state, ignoring case.
     */
    public boolean compareLocation(String otherState) {
        return state != null && state.equalsIgnoreCase(otherState);
    }
}
