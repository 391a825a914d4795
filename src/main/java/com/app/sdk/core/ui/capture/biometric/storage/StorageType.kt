package com.app.sdk.core.ui.capture.biometric.storage

/** Where a token storage keeps biometric tokens: INTERNAL is the SDK's own file, EXTERNAL the host app. */
enum class StorageType {
    INTERNAL,
    EXTERNAL
}
