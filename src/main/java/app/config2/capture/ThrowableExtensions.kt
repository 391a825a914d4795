package app.config2.capture

import com.google.mlkit.common.MlKitException

/**
 * Whether this is an ML Kit exception with error code 14.
 */
fun Throwable.isMlKitErrorCode14(): Boolean {
    // False for any other throwable, including other ML Kit codes.
    return this is MlKitException && errorCode == 14
}
