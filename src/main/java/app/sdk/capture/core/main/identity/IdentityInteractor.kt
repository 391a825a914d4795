package app.sdk.capture.core.main.identity

import api.client.SdkInfo

/**
 * Who calls the identity API: the SDK's version, variant and source, and the wrapper (host
 * platform) around it; the SDK used on its own has no variant and no wrapper.
 */
class IdentityInteractor(
    val sdkVersion: String = SdkInfo.SDK_VERSION,
    val sdkVariant: String = "",
    val wrapperSdkPlatform: String = "",
    val wrapperSdkVersion: String = "",
    val sdkSource: String? = null,
)
