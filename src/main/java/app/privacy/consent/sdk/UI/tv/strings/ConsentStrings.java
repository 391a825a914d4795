package app.privacy.consent.sdk.UI.tv.strings;

import android.content.Context;

import org.json.JSONObject;

import app.sdk.core.common.UI.model.AdConfigParser;

/**
 * The TV screens' texts: the on / off status labels of a purpose, the subgroup list title and the
 * banner's button alignment. The TV dialog loads it once in onCreate. Written from its callers;
 * no file names the preference-centre fields these texts come from, so they keep their defaults
 * (see README).
 */
public final class ConsentStrings {

    private static ConsentStrings instance;

    public JSONObject preferenceJson = new JSONObject();
    public String onText = "";
    public String offText = "";
    public String subgroupTitle = "";
    public String buttonAlignment = "";

    public static synchronized ConsentStrings getInstance() {
        if (instance == null) {
            instance = new ConsentStrings();
        }
        return instance;
    }

    public void init(Context context) {
        preferenceJson = new AdConfigParser(context).getAdConfig();
    }
}
