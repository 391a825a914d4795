/*
 * Fetches the SDK configuration by wrapping origin, version and metadata in an SdkInfo, passing it
 * to ApiService and returning the resulting Single.
 */
package api.client;

import io.reactivex.rxjava3.core.Single;

import api.error.SdkMetadata;
import api.error.SdkInfo;
import api.error.SdkConfiguration;

public class SdkConfigurationRepository {
    private final ApiService ixsafenService;

    SdkConfigurationRepository(ApiService ixsafenService) {
        this.ixsafenService = ixsafenService;
    }

    Single<SdkConfiguration> getConfiguration(String sdkVersion, String sdkOrigin, SdkMetadata systemRecord) {
        // SdkInfo takes origin before version, the reverse of this method's parameter order.
        SdkInfo sdkInfo = new SdkInfo(sdkOrigin, sdkVersion, systemRecord);
        return ixsafenService.getSdkConfiguration(sdkInfo);
    }
}
