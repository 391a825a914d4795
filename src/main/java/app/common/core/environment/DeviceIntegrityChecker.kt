package app.common.core.environment

import android.os.Build

/**
 * Tells an emulator or virtual device from a real one by the build's fingerprint, model and
 * product, as emulator images name themselves.
 */
class DeviceIntegrityChecker : IntegrityChecker {
    override fun hasEnvironmentIntegrity(): Boolean {
        val names = listOf(Build.FINGERPRINT, Build.MODEL, Build.PRODUCT).map { it.orEmpty().lowercase() }
        return names.none { name -> VIRTUAL_MARKS.any { name.contains(it) } }
    }

    private companion object {
        val VIRTUAL_MARKS = listOf("generic", "emulator", "sdk_gphone", "android sdk built for", "vbox")
    }
}
