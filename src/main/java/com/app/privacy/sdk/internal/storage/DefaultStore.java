/*
 * A SharedStore on a fixed named preferences file, built through the single-profile constructor.
 */
package com.app.privacy.sdk.internal.storage;

import android.content.Context;

import runtime.strings.StringDecoder;

public final class DefaultStore extends SharedStore {

    public DefaultStore(Context context) {
        super(context, StringDecoder.decode("5QRG"));
    }
}
