/*
 * Supplies a fixed set of property-name strings, each produced by passing a short literal to
 * StringDecoder.decode. The fields form one flat namespace with no links between them: callers
 * pick a field by name and read its value. As a Kotlin object, all of its fields are computed
 * together, in declaration order, the first time any one of them is accessed.
 */
package analytics.event

import runtime.strings.StringDecoder

// Analytics property names, decoded once when the object is initialized.
internal object EventPropertyKeys {
    @JvmField val AVC_ALIGNMENT_STATUS = StringDecoder.decode(
        "RRCRb"
    )

    @JvmField val AVC_CAMERA_TYPE = StringDecoder.decode(
        "RRCRk"
    )

    @JvmField val AVC_CAPTURE_STATUS = StringDecoder.decode(
        "RRCRI"
    )

    @JvmField val AVC_FACE_DETECTOR_TYPE = StringDecoder.decode(
        "RRCRj"
    )

    @JvmField val BIOMETRIC_TOKEN_STORAGE_TYPE = StringDecoder.decode(
        "RRCRz"
    )

    /**
     * Each value is computed once, and every later read returns the same stored result without
     * calling decode again.
     */
    @JvmField val CAN_LENGTH = StringDecoder.decode(
        "RRCRT"
    )

    @JvmField val CAPTURE_FORMAT = StringDecoder.decode(
        "RRCR7"
    )

    @JvmField val CARD_ACCESS_FILE = StringDecoder.decode(
        "RRCRi"
    )

    @JvmField val COMBINED_COUNTRY_AND_DOCUMENT_SELECTION = StringDecoder.decode(
        "RRCRB"
    )

    @JvmField val COUNTRY_CODE = StringDecoder.decode(
        "RRCRs"
    )

    /**
     * COUNT_ATTEMPT, COUNT_REJECTION, ENTRY_ATTEMPTS, RETRY_COUNT and MAX_RETRY_COUNT are separate
     * fields, each decoding its own literal; none is derived from another.
     */
    @JvmField val COUNT_ATTEMPT = StringDecoder.decode(
        "RRCRl"
    )

    @JvmField val COUNT_REJECTION = StringDecoder.decode(
        "RRCRN"
    )

    @JvmField val DEVICE_LANGUAGE = StringDecoder.decode(
        "RRCR6"
    )

    @JvmField val DEVICE_THEME = StringDecoder.decode(
        "RRCRS"
    )

    @JvmField val DID_EXTRACT_MRZ = StringDecoder.decode(
        "RRCRP"
    )

    /**
     * DEVICE_LANGUAGE, DISPLAYED_LANGUAGE and INIT_LANGUAGE, like the three theme fields, each
     * pass a different literal to decode.
     */
    @JvmField val DISPLAYED_LANGUAGE = StringDecoder.decode(
        "RRCf4"
    )

    @JvmField val DISPLAYED_THEME = StringDecoder.decode(
        "RRCf5"
    )

    @JvmField val DOCUMENT_FORMAT = StringDecoder.decode(
        "RRCfR"
    )

    @JvmField val DOCUMENT_SIDE = StringDecoder.decode(
        "RRCff"
    )

    @JvmField val DOCUMENT_SOURCE_REMOTE = StringDecoder.decode(
        "RRCfG"
    )

    @JvmField val DOCUMENT_TYPE = StringDecoder.decode(
        "RRCfC"
    )

    @JvmField val DURATION = StringDecoder.decode(
        "RRCfv"
    )

    @JvmField val EMITTED_FRAME_COUNT = StringDecoder.decode(
        "RRCfF"
    )

    @JvmField val ENTRY_ATTEMPTS = StringDecoder.decode(
        "RRCfM"
    )

    /**
     * ERROR and ERROR_MESSAGE are two separate fields with different literals and share no input.
     */
    @JvmField val ERROR = StringDecoder.decode(
        "RRCfp"
    )

    @JvmField val ERROR_MESSAGE = StringDecoder.decode(
        "RRCfx"
    )

    @JvmField val EVENT_TYPE = StringDecoder.decode(
        "RRCfZ"
    )

    @JvmField val EXTRACTION_DURATION = StringDecoder.decode(
        "RRCfy"
    )

    @JvmField val FACE_CAPTURE_STATUS = StringDecoder.decode(
        "RRCfe"
    )

    @JvmField val FRAME_PROCESS_DURATION = StringDecoder.decode(
        "RRCf2"
    )

    @JvmField val GENERIC_DOCUMENT_PAGES = StringDecoder.decode(
        "RRCfn"
    )

    @JvmField val GENERIC_DOCUMENT_TITLE = StringDecoder.decode(
        "RRCfQ"
    )

    @JvmField val HAS_CAN = StringDecoder.decode(
        "RRCf9"
    )

    @JvmField val HAS_NFC_KEY = StringDecoder.decode(
        "RRCf3"
    )

    @JvmField val HAS_PIN = StringDecoder.decode(
        "RRCfq"
    )

    @JvmField val INIT_LANGUAGE = StringDecoder.decode(
        "RRCfX"
    )

    @JvmField val INIT_THEME = StringDecoder.decode(
        "RRCfr"
    )

    /**
     * IS_AUTOCAPTURE, IS_AUTO_CAPTURE_ENABLED and IS_AUTO_CAPTURE_USED are three separate fields,
     * so moving a caller from one to another changes which literal's decoded value it reads.
     */
    @JvmField val IS_AUTOCAPTURE = StringDecoder.decode(
        "RRCf0"
    )

    @JvmField val IS_AUTO_CAPTURE_ENABLED = StringDecoder.decode(
        "RRCfD"
    )

    @JvmField val IS_AUTO_CAPTURE_USED = StringDecoder.decode(
        "RRCfE"
    )

    @JvmField val IS_BLOCKING = StringDecoder.decode(
        "RRCfY"
    )

    @JvmField val IS_DEVICE_NFC_CAPABLE = StringDecoder.decode(
        "RRCfK"
    )

    @JvmField val IS_NFC_FEATURE_ENABLED = StringDecoder.decode(
        "RRCfo"
    )

    @JvmField val IS_NFC_SUPPORTED = StringDecoder.decode(
        "RRCft"
    )

    @JvmField val LIVENESS_CHALLENGE_TYPE = StringDecoder.decode(
        "RRCf1"
    )

    @JvmField val MAX_RETRY_COUNT = StringDecoder.decode(
        "RRCfL"
    )

    @JvmField val NFC_FLOW_TYPE = StringDecoder.decode(
        "RRCfa"
    )

    @JvmField val NFC_NON_CAPABILITY_REASON = StringDecoder.decode(
        "RRCfg"
    )

    @JvmField val NFC_PROCESSING_OPTION = StringDecoder.decode(
        "RRCfU"
    )

    /**
     * The field name is kept exactly as written, and callers, including Java ones, refer to it by
     * this spelling.
     */
    @JvmField val IXSAFEN_ML_MODEL_NAME = StringDecoder.decode(
        "RRCfd"
    )

    @JvmField val PERMISSIONS_GRANTED = StringDecoder.decode(
        "RRCfh"
    )

    @JvmField val PERMISSIONS_REQUIRED = StringDecoder.decode(
        "RRCfu"
    )

    @JvmField val PERMISSION_STATUS = StringDecoder.decode(
        "RRCfH"
    )

    @JvmField val PIN_LENGTH = StringDecoder.decode(
        "RRCfc"
    )

    @JvmField val PREFILLED = StringDecoder.decode(
        "RRCfV"
    )

    @JvmField val PREPARATION_DURATION = StringDecoder.decode(
        "RRCf8"
    )

    @JvmField val PROCESSED_FRAME_COUNT = StringDecoder.decode(
        "RRCfO"
    )

    @JvmField val RETRY_COUNT = StringDecoder.decode(
        "RRCfA"
    )

    @JvmField val SECURITY_INFO_USED = StringDecoder.decode(
        "RRCfm"
    )

    @JvmField val STEP = StringDecoder.decode(
        "RRCfW"
    )

    @JvmField val UI_ALERTS = StringDecoder.decode(
        "RRCfw"
    )

    @JvmField val VIDEO_CAPTURE_STEP = StringDecoder.decode(
        "RRCfJ"
    )

    /**
     * The four WAITING_SCREEN fields are independent; each is decoded from its own literal at the
     * same initialization time as the rest.
     */
    @JvmField val WAITING_SCREEN_DURATION = StringDecoder.decode(
        "RRCfb"
    )

    @JvmField val WAITING_SCREEN_REASON = StringDecoder.decode(
        "RRCfk"
    )

    @JvmField val WAITING_SCREEN_TASK_TYPE = StringDecoder.decode(
        "RRCfI"
    )

    @JvmField val WAITING_SCREEN_THRESHOLDS_LIST = StringDecoder.decode(
        "RRCfj"
    )

    @JvmField val WARNINGS = StringDecoder.decode(
        "RRCfz"
    )

    @JvmField val WARNING_ORIGIN = StringDecoder.decode(
        "RRCfT"
    )

    /**
     * Because decode runs for every field at once, an exception from any single call fails
     * initialization of the whole object, and later accesses to any field then fail too.
     */
    @JvmField val WARNING_SHOWN = StringDecoder.decode(
        "RRCf7"
    )
}
