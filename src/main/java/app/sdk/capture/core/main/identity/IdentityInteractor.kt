package app.sdk.capture.core.main.identity

/** Who calls the identity API: the SDK's version, variant and source, and the wrapper (host platform) around it. */
class IdentityInteractor(
    val sdkVersion: String,
    val sdkVariant: String,
    val wrapperSdkPlatform: String,
    val wrapperSdkVersion: String,
    val sdkSource: String?,
)
