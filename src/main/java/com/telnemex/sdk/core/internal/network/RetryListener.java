/*
 * Wraps a listener so that successes pass straight through, while each failure triggers another
 * request: an empty POST to the sync manager's request URL, whose reply goes to a ResponseHandler.
 * That handler reports to the FailureForwarder, not to the wrapped listener. A second failure
 * therefore applies the pending profile before it reaches the forwarder's delegate.
 */
package com.telnemex.sdk.core.internal.network;

import runtime.strings.StringDecoder;

import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.MessageLogger;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.Callback2;
import com.telnemex.sdk.core.api.model.ConsentResult;

public final class RetryListener implements Callback2 {
    public final ConsentSyncManager config;
    public final String key;
    public final Callback2 delegate;
    public final Callback2 listener;
    public final HttpApi api;
    public final ConsentManager settings;

    /**
     * domain is stored as key and passed to ResponseHandler for its blank-body message; listener
     * becomes delegate, and failureForwarder becomes listener.
     */
    public RetryListener(ConsentSyncManager artifactConfig, Callback2 listener, HttpApi api, String domain, FailureForwarder failureForwarder, ConsentManager settingsCheck) {
        this.config = artifactConfig;
        this.delegate = listener;
        this.api = api;
        this.key = domain;
        this.listener = failureForwarder;
        this.settings = settingsCheck;
    }

    @Override
    public void onSuccess(ConsentResult result) {
        this.delegate.onSuccess(result);
    }

    @Override
    public void onFailure(ConsentResult result) {
        ConsentSyncManager manager = this.config;

        String url = manager.requestUrl;
        String tag = StringDecoder.decode("5nV");
        String tag2 = StringDecoder.decode("5n8");
        MessageLogger.log(tag, url, tag2, 4);

        Logger2.log(tag2, 4, StringDecoder.decode("5nO"));
        // The failed result itself is not used. requestUrl is read from the manager when the
        // failure arrives, and the request runs asynchronously through enqueue.
        this.api.postEmpty(url).enqueue(new ResponseHandler(this.config, this.key, this.listener, this.settings));
    }
}
