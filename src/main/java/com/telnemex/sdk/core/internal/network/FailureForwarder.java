/*
 * Wraps another Callback2 so that a failure first applies the pending profile through a
 * ProfileManager built on the sync manager's context, and is then passed on. Successes go straight
 * through unchanged.
 */
package com.telnemex.sdk.core.internal.network;

import app.privacy.sdk.core.internal.storage.ProfileManager;
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.Callback2;
import com.telnemex.sdk.core.api.model.ConsentResult;

public final class FailureForwarder implements Callback2 {
    public final ConsentSyncManager config;
    public final Callback2 delegate;
    public FailureForwarder(ConsentSyncManager config, Callback2 delegate) {
        this.delegate = delegate;
        this.config = config;
    }

    @Override
    public void onSuccess(ConsentResult result) {
        this.delegate.onSuccess(result);
    }

    @Override
    public void onFailure(ConsentResult result) {
        (new ProfileManager(config.context)).applyPendingProfile();
        this.delegate.onFailure(result);
    }
}
