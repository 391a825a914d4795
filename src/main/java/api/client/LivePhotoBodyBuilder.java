/*
 * Builds the multipart form for a live-photo upload on a base builder seeded with the API token
 * and applicant id. It adds the file, the validate flag and the SDK metadata, then the signature
 * and client nonce.
 */
package api.client;

import runtime.strings.StringDecoder;

import okhttp3.MultipartBody;

import api.error.SignedNonce;
import api.error.SdkMetadata;

class LivePhotoBodyBuilder extends MultipartBodyBuilder {
    private static final String VALIDATE = StringDecoder.decode("RR6RY");

    LivePhotoBodyBuilder(String apiToken, String applicantId) {
        super(apiToken, applicantId);
    }

    private void addBooleanField(boolean validate) {
        setFormData(StringDecoder.decode("RR6RK"), String.valueOf(validate));
    }

    public MultipartBody.Builder setMultipartRequestBody(String mediaType, String filename, boolean validate, byte[] picture, SdkMetadata sdkMetadata, SignedNonce nonce) {
        setFile(mediaType, filename, picture);
        addBooleanField(validate);
        setSdkMetadata(sdkMetadata);
        // When the nonce is null or empty, both signing fields are left out.
        if (nonce != null && !nonce.isEmpty()) {
            setSignature(nonce.getSignatureBase64());
            setClientNonce(nonce.getClientNonce());
        }
        // The builder is returned unbuilt, so the caller must call build().
        return super.getBuilder();
    }
}
