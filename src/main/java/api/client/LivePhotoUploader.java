/*
 * Sends a live photo. A new LivePhotoBodyBuilder turns the photo bytes, flags, metadata and
 * optional signed nonce into a multipart body, which is passed to ApiService.uploadLivePhoto.
 */
package api.client;

import okhttp3.MultipartBody;

import retrofit2.Call;

import api.error.SignedNonce;
import api.error.Attachment;
import api.error.SdkMetadata;

class LivePhotoUploader {
    private final ApiService ixsafenService;

    LivePhotoUploader(ApiService ixsafenService) {
        this.ixsafenService = ixsafenService;
    }

    /**
     * Returns a Retrofit Call that has not run yet; the caller chooses whether to execute or
     * enqueue it.
     */
    Call<Attachment> upload(String mediaType, String filename, boolean validate, byte[] picture, SdkMetadata sdkMetadata, String apiToken, String applicantId, SignedNonce signedNonce) {
        MultipartBody multipartBody = new LivePhotoBodyBuilder(apiToken, applicantId)
                .setMultipartRequestBody(mediaType, filename, validate, picture, sdkMetadata, signedNonce)
                .build();

        return ixsafenService.uploadLivePhoto(multipartBody);
    }
}
