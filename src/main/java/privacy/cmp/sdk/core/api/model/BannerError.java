package privacy.cmp.sdk.core.api.model;

/**
 * Why a consent screen was shown: the code the facade passes with the banner (110, or a re-consent
 * reason 101-111) or the preference centre (210, or the reason plus 100), handed to the host's
 * listener with the show event.
 */
public final class BannerError {

    private final int responseCode;
    private final String responseMessage;

    public BannerError(int responseCode, String responseMessage) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    /** The message for a code: which screen the code opens and the code itself. */
    public static String getResponseMessage(int responseCode) {
        return (responseCode >= 200 ? "preference center" : "banner") + " shown, reason " + responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String logReason() {
        return responseCode + ": " + responseMessage;
    }
}
