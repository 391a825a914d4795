package app.config2.flow

import runtime.strings.StringDecoder

/**
 * -2 differs from Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
 */
const val RESULT_ERROR = -2

@JvmField
val IXSAFEN_BRIDGE_URL: String = StringDecoder.decode("RRf5")

@JvmField
val IXSAFEN_CONFIG: String = StringDecoder.decode("RRfR")

@JvmField
val IXSAFEN_EXCEPTION_RESULT: String = StringDecoder.decode("RRff")

@JvmField
val IXSAFEN_EXIT_CODE: String = StringDecoder.decode("RRfG")

@JvmField
val IXSAFEN_REMOTE_CONFIG: String = StringDecoder.decode("RRfC")

@JvmField
val IXSAFEN_SESSION_ID: String = StringDecoder.decode("RRfv")

@JvmField
val IXSAFEN_UPLOAD_RESULT: String = StringDecoder.decode("RRfF")
