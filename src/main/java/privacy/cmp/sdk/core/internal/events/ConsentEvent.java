/*
 * Mutable event record with a type code fixed at construction. The other fields are optional, and
 * EventDispatcher reads only the ones that the type's listener method takes.
 */
package privacy.cmp.sdk.core.internal.events;

import privacy.cmp.sdk.core.api.model.BannerError;

public final class ConsentEvent {
    public final int type;

    public String id;
    public int consent;
    public String vendorId;
    public BannerError viewData;
    public String sdkId;

    public ConsentEvent(int eventType) {
        type = eventType;
    }
}
