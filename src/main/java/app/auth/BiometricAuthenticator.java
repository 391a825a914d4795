package app.auth;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

/**
 * Asks the platform's BiometricManager whether the given authenticators can be used; a device
 * without one answers BIOMETRIC_ERROR_NO_HARDWARE.
 */
public class BiometricAuthenticator {

    public int canAuthenticate(int authenticators, Context context) {
        BiometricManager manager = context.getSystemService(BiometricManager.class);
        if (manager == null) {
            return BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
        }
        return manager.canAuthenticate(authenticators);
    }
}
