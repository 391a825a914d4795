/*
 * Adapts ProviderInstaller's listener to two plain callbacks: a failure runs error, dropping the
 * error code and resolution intent, and an installed provider runs success.
 */
package capture.flow.ui

import android.content.Intent
import com.google.android.gms.security.ProviderInstaller

internal class ProviderInstallListenerAdapter(
    private val error: () -> Unit,
    private val success: () -> Unit
) : ProviderInstaller.ProviderInstallListener {

    override fun onProviderInstallFailed(errorCode: Int, resolutionIntent: Intent?) {
        error.invoke()
    }

    override fun onProviderInstalled() {
        success.invoke()
    }
}
