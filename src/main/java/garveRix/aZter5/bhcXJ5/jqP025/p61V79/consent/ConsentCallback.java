/*
 * Retries a failed consent request by handing the stored tag, the next callback and the original
 * request back to the sync manager. Success results are forwarded to the next callback when one is
 * set.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import garveRix.aZter5.bhcXJ5.jqP025.s9f558.Callback2;
import com.telnemex.sdk.core.api.model.ConsentResult;
import com.telnemex.sdk.core.internal.network.ConsentSyncManager;

public final class ConsentCallback implements Callback2 {

    public final Callback2 next;
    public final ConsentSyncManager handler;
    public final String tag;
    public final ConsentResult request;

    public ConsentCallback(Callback2 next, ConsentSyncManager handler, String tag, ConsentResult request) {
        this.next = next;
        this.handler = handler;
        this.tag = tag;
        this.request = request;
    }

    @Override
    public final void onFailure(ConsentResult consentResult) {
        // The failure result is ignored; the retry always reuses the request captured at
        // construction.
        handler.fetchConsentData(tag, next, request);
    }

    @Override
    public final void onSuccess(ConsentResult consentResult) {
        if (next != null) {
            next.onSuccess(consentResult);
        }
    }
}
