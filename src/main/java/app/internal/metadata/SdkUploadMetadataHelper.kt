package app.internal.metadata

import android.os.Build
import api.error.DeviceProfile
import api.error.SdkMetadata
import javax.inject.Inject

/** The metadata sent with an upload: the device it was made on, from [Build]. */
class SdkUploadMetadataHelper @Inject constructor() {

    fun create(): SdkMetadata = SdkMetadata(
        DeviceProfile(
            fingerprint = Build.FINGERPRINT,
            model = Build.MODEL,
            manufacturer = Build.MANUFACTURER,
            brand = Build.BRAND,
            product = Build.PRODUCT,
            hardware = Build.HARDWARE,
            androidApiLevel = Build.VERSION.SDK_INT.toString(),
            androidVersionNumber = Build.VERSION.RELEASE
        )
    )
}
