/*
 * Holds the API client's endpoint paths, each decoded by StringDecoder once when the class
 * initialises. They cover live photo and video, the video challenge, document, media and video
 * uploads, supported documents, auth, NFC properties and SDK configuration.
 */
package api.client;

import runtime.strings.StringDecoder;

class UploadEndpoints {

    static final String LIVE_PHOTO_UPLOAD = StringDecoder.decode("RR65v");
    static final String LIVE_VIDEO_UPLOAD = StringDecoder.decode("RR65M");
    static final String LIVE_VIDEO_CHALLENGE = StringDecoder.decode("RR65F");
    static final String DOCUMENT_UPLOAD = StringDecoder.decode("RR65G");
    static final String DOCUMENT_MEDIA_UPLOAD = StringDecoder.decode("RR65f");
    static final String DOCUMENT_VIDEO_UPLOAD = StringDecoder.decode("RR65C");
    static final String ALL_SUPPORTED_DOCUMENTS = StringDecoder.decode("RR655");
    static final String AUTH_UPLOAD = StringDecoder.decode("RR65R");
    static final String NFC_PROPERTIES = StringDecoder.decode("RR65p");
    static final String SDK_CONFIGURATION = StringDecoder.decode("RR65x");
}
