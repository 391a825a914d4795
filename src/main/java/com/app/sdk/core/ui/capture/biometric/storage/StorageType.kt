package com.app.sdk.core.ui.capture.biometric.storage

/** Where a token storage keeps biometric tokens: INTERNAL is the SDK's own file. */
enum class StorageType {
    INTERNAL
}
