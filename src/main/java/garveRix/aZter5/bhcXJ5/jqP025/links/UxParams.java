package garveRix.aZter5.bhcXJ5.jqP025.links;

import org.json.JSONObject;

/**
 * UX parameters the host passes: the UI config JSON and the SDK theme name.
 */
public final class UxParams {
    private final JSONObject uxParam;
    private final String otSdkTheme;

    public UxParams(JSONObject uxParam, String otSdkTheme) {
        this.uxParam = uxParam;
        this.otSdkTheme = otSdkTheme;
    }

    public JSONObject getUxParam() {
        return uxParam;
    }

    public String getOTSDKTheme() {
        return otSdkTheme;
    }
}
