package runtime.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Sends an intent as a broadcast through the given context.
 */
public final class BroadcastSender {

    private BroadcastSender() {
    }

    public static void sendBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }
}
