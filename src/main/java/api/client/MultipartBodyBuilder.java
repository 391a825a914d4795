package api.client;

import api.error.SdkMetadata;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A multipart form for an upload to the identity API: the applicant, the file, the SDK's metadata
 * (as JSON) and the optional signature fields, in the order they are set.
 */
class MultipartBodyBuilder {
    private final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

    MultipartBodyBuilder(String apiToken, String applicantId) {
        // The token authenticates through ApiClient's interceptor, so only the applicant is a field.
        if (applicantId != null) {
            setFormData("applicant_id", applicantId);
        }
    }

    protected void setFormData(String name, String value) {
        builder.addFormDataPart(name, value);
    }

    protected void setFile(String mediaType, String filename, byte[] data) {
        builder.addFormDataPart("file", filename, RequestBody.create(data, MediaType.parse(mediaType)));
    }

    protected void setSdkMetadata(SdkMetadata sdkMetadata) {
        setFormData("sdk_metadata",
                JsonDefaults.INSTANCE.getJsonParser().encodeToString(SdkMetadata.Companion.serializer(), sdkMetadata));
    }

    protected void setSignature(String signatureBase64) {
        setFormData("signature", signatureBase64);
    }

    protected void setClientNonce(String clientNonce) {
        setFormData("client_nonce", clientNonce);
    }

    public MultipartBody.Builder getBuilder() {
        return builder;
    }
}
