package com.telnemex.sdk.core.api.model;

/**
 * Outcome handed to a Callback2: a status, a numeric response code, a message and a data string.
 */
public final class ConsentResult {

    public final String status;
    public final int code;
    public final String message;
    public final String data;

    public ConsentResult(String status, int code, String message, String data) {
        this.status = status;
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
