/*
 * Header names for the client nonce, media signature and video auth, decoded at class
 * initialisation.
 */
package api.client;

import runtime.strings.StringDecoder;

public class UploadHeaders {
    static final String CLIENT_NONCE = StringDecoder.decode("RR6N");
    static final String MEDIA_SIGNATURE = StringDecoder.decode("RR66");
    static final String VIDEO_AUTH = StringDecoder.decode("RR6S");

}
