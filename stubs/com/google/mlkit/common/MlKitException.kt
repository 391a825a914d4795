package com.google.mlkit.common

/**
 * Stand-in for ML Kit's MlKitException (ML Kit is not served here): a detector's failure with its
 * ML Kit error code.
 */
open class MlKitException(message: String, val errorCode: Int) : Exception(message)
