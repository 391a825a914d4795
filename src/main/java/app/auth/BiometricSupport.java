/*
 * Reports what kinds of device authentication are available, as decoded status strings, using the
 * app-wide context from AppContextHolder. getStrongAuthStatus makes a single combined query and
 * gives one of three statuses. getAuthStatusDetail checks strong biometrics first on newer
 * releases, then falls back to a weak-biometric check. Both methods return a fixed status early
 * when no context is available.
 */
package app.auth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;

import app.core.AppContextHolder;
import runtime.strings.StringDecoder;

public class BiometricSupport {
    public static String getStrongAuthStatus(){
        Context context = AppContextHolder.get();
        if(context == null){
            return StringDecoder.decode("RfqF");
        }

        BiometricAuthenticator auth =  new BiometricAuthenticator();

        // The three authenticator flags are OR-ed into one bitmask and passed in a single query,
        // so only a BIOMETRIC_SUCCESS result selects the second status.
        if(auth.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG|
                BiometricManager.Authenticators.DEVICE_CREDENTIAL|
                BiometricManager.Authenticators.BIOMETRIC_WEAK,context) == BiometricManager.BIOMETRIC_SUCCESS){
            return StringDecoder.decode("RfqM");
        }

        return StringDecoder.decode("Rfqp");
    }

    public static String getAuthStatusDetail(){
        Context context = AppContextHolder.get();
        String defaultStatus = StringDecoder.decode("Rfq5");

        // A missing context and a missing PackageManager both yield the same default status.
        if(context == null){
            return defaultStatus;
        }

        PackageManager manager =  context.getPackageManager();
        if(manager == null){
            return defaultStatus;
        }

        BiometricAuthenticator auth = new BiometricAuthenticator();

        // The strong-only check runs on API 30 (R) and newer only; older devices go straight to
        // the weak check below.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R){
            if(auth.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG,
                    context) == BiometricManager.BIOMETRIC_SUCCESS) {
                return StringDecoder.decode("RfqR");
            }
        }
        // Reached on pre-R devices or when the strong check did not succeed; this result decides
        // between the two remaining statuses.
        int biometricAvailability = auth.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK,
                context);
        boolean hasFirstFeature = manager.hasSystemFeature(StringDecoder.decode("Rfqf"));
        boolean hasSecondFeature = manager.hasSystemFeature(StringDecoder.decode("RfqG"));

        if(((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q &&
                biometricAvailability != BiometricManager.BIOMETRIC_SUCCESS &&
                (hasSecondFeature || hasFirstFeature)))){
            return StringDecoder.decode("Rfqv");
        }
        if(biometricAvailability != BiometricManager.BIOMETRIC_SUCCESS){
            return StringDecoder.decode("Rfqv");
        }
        // Only reached when the weak check returned BIOMETRIC_SUCCESS.
        return StringDecoder.decode("RfqC");
    }

}
