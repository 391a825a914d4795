/*
 * Defines the analytics events raised during document capture, each a subclass of AnalyticsEvent
 * whose constructor arguments are turned into an EventData header and a property map. Property
 * keys come from StringDecoder.decode calls, which run each time an event is built. Most document
 * events copy the same values out of CaptureStepDataBundle and add step-specific ones. Boolean
 * flags are turned into CaptureMode or OriginType values before being stored. The private
 * companion helper turns a DocumentKey into a DocumentWarning for ErrorScreenShown.
 */
package app.analytics

import api.error.DocumentSide
import analytics.event.EventTarget
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.aethP7.model.MlModel
import analytics.event.AnalyticsEvent
import analytics.event.CaptureMode
import analytics.event.DocumentWarning
import analytics.event.ElementType
import analytics.event.EventCategory
import analytics.event.EventData
import analytics.event.OriginType
import analytics.event.ParamKey
import app.nfc.NfcNonCapabilityReason
import com.verification.core.document.common.step.CaptureStepDataBundle
import capture.document.model.DocumentKey
import runtime.strings.StringDecoder

/**
 * Holds no state of its own and only groups the event types; the nested classes are not inner, so
 * callers build them without an instance of this class.
 */
class DocumentAnalyticsEvents {


    /**
     * Each mapped DocumentKey sets exactly one DocumentWarning field to ERROR and leaves the
     * others at their defaults; any other subtype falls to the else branch, so the warning entry
     * of ErrorScreenShown is then null.
     */
    companion object {
        // Flags the warning that matches the given capture error, or null if none applies
        private fun DocumentKey.mapError() = when (this) {
            is DocumentKey.FixedKey4 -> DocumentWarning(
                blur = DocumentWarning.Severity.ERROR
            )

            is DocumentKey.FixedKey7 -> DocumentWarning(
                darkness = DocumentWarning.Severity.ERROR
            )

            is DocumentKey.FixedKey3 -> DocumentWarning(
                glare = DocumentWarning.Severity.ERROR
            )

            is DocumentKey.FixedKey2 -> DocumentWarning(
                documentNotFound = DocumentWarning.Severity.ERROR
            )

            is DocumentKey.FixedKey5 -> DocumentWarning(
                edgeNotVisible = DocumentWarning.Severity.ERROR
            )

            else -> null
        }
    }

    /**
     * A data class, so two events with equal bundle and flags compare equal; isPortrait goes into
     * analyticsEngineData under ParamKey.IS_PORTRAIT instead of into the property map, while
     * documentId() is called once, when the event is built.
     */
    data class DocumentScreenShown(
        val documentData: CaptureStepDataBundle,
        val isPortrait: Boolean,
        val isAutoCaptureEnabled: Boolean
    ): AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMFm"),
            category = EventCategory.SCREEN,
            publicType = EventTarget.SCREEN
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMFW") to ElementType.DOCUMENT,
            StringDecoder.decode("RRMFw") to documentData.documentType,
            StringDecoder.decode("RRMFJ") to documentData.docSide,
            StringDecoder.decode("RRMFb") to documentData.countryCode,
            StringDecoder.decode("RRMFk") to documentData.documentFormat,
            StringDecoder.decode("RRMFI") to isAutoCaptureEnabled,
            StringDecoder.decode("RRMFj") to documentData.documentId(),
            StringDecoder.decode("RRMFz") to documentData.genericDocPages
        ),
        analyticsEngineData = mapOf(
            ParamKey.IS_PORTRAIT to isPortrait
        )
    )

    /**
     * A plain class, so its arguments are not kept as properties; a null errorMessage yields null
     * for both the message entry and the warning entry.
     */
    class DocumentErrorShown(
        documentSide: DocumentSide?,
        errorMessage: String? = null
    ): AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMpQ"),
            category = EventCategory.VIEW
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMp9") to ElementType.DOCUMENT,
            StringDecoder.decode("RRMp3") to documentSide,
            StringDecoder.decode("RRMpq") to errorMessage,
            StringDecoder.decode("RRMpX") to errorMessage?.let {
                // The message text is never inspected: any non-null message, whatever it says,
                // produces the same otherError warning, so DocumentErrorShown(side, "x") carries
                // "x" plus a warning whose otherError is ERROR.
                DocumentWarning(
                    otherError = DocumentWarning.Severity.ERROR
                )
            }
        )
    )

    /**
     * Carries the same bundle values as DocumentScreenShown but has no auto-capture flag and no
     * analyticsEngineData, and it is tagged as an ACTION for both category and publicType.
     */
    data class DocumentActionStarted(
        val documentData: CaptureStepDataBundle
    ): AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMvb"),
            category = EventCategory.ACTION,
            publicType = EventTarget.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMvk") to ElementType.DOCUMENT,
            StringDecoder.decode("RRMvI") to documentData.documentType,
            StringDecoder.decode("RRMvj") to documentData.docSide,
            StringDecoder.decode("RRMvz") to documentData.countryCode,
            StringDecoder.decode("RRMvT") to documentData.documentFormat,
            StringDecoder.decode("RRMv7") to documentData.documentId(),
            StringDecoder.decode("RRMvi") to documentData.genericDocPages
        )
    )

    /**
     * Takes no arguments and sends only the element type; as it is not a data class, two instances
     * are never equal to each other.
     */
    class DocumentActionFinished(): AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMB"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMs") to ElementType.DOCUMENT
        )
    )

    /**
     * isAutoCaptureUsed is the only parameter with a default, so callers that omit it report
     * false; this is the only event here that sets eventAction.
     */
    data class DocumentCaptureFinished(
        val documentData: CaptureStepDataBundle,
        val takenPhotoCount: Int,
        val maxRetryCount: Int,
        val isAutoCaptureEnabled: Boolean,
        val isAutoCaptureUsed: Boolean = false,
        val hasMrzLines: Boolean,
        val isDeviceNfcCapable: Boolean,
        val isNfcFeatureEnabled: Boolean,
        val nfcNonCapabilityReason: NfcNonCapabilityReason?
    ): AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMM9"),
            category = EventCategory.ACTION,
            eventAction = StringDecoder.decode("RRMM3"),
            publicType = EventTarget.SCREEN
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMMq") to ElementType.DOCUMENT,
            StringDecoder.decode("RRMMX") to documentData.documentType,
            StringDecoder.decode("RRMMr") to documentData.docSide,
            StringDecoder.decode("RRMM0") to documentData.documentFormat,
            StringDecoder.decode("RRMMD") to documentData.countryCode,
            StringDecoder.decode("RRMME") to takenPhotoCount,
            StringDecoder.decode("RRMMY") to maxRetryCount,
            StringDecoder.decode("RRMMK") to when(documentData.captureType.isVideo()) {
                // The Boolean when is exhaustive, so every capture records exactly one mode: VIDEO
                // when documentData.captureType.isVideo() returns true, IMAGE otherwise.
                true -> CaptureMode.VIDEO
                false -> CaptureMode.IMAGE
            },
            StringDecoder.decode("RRMMo") to hasMrzLines,
            StringDecoder.decode("RRMMt") to isAutoCaptureEnabled,
            StringDecoder.decode("RRMM1") to isAutoCaptureUsed,
            StringDecoder.decode("RRMML") to isDeviceNfcCapable,
            StringDecoder.decode("RRMMa") to isNfcFeatureEnabled,
            StringDecoder.decode("RRMMU") to nfcNonCapabilityReason?.name?.lowercase(),
            StringDecoder.decode("RRMMd") to documentData.documentId(),
            StringDecoder.decode("RRMMh") to documentData.genericDocPages
        )
    )

    /**
     * Passes the warnings map through unchanged, string keys to severities; unlike
     * WarningScreenShown it is a SCREEN event with a public type and also records documentId() and
     * genericDocPages.
     */
    data class WarningsShown(
        val documentData: CaptureStepDataBundle,
        val takenPhotoCount: Int,
        val maxRetryCount: Int,
        val warnings: Map<String, DocumentWarning.Severity>,
        val isRemoteOrigin: Boolean,
        val isAutoCaptured: Boolean
    ): AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMGW"),
            category = EventCategory.SCREEN,
            publicType = EventTarget.SCREEN
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMGw") to ElementType.DOCUMENT,
            StringDecoder.decode("RRMGJ") to documentData.documentType,
            StringDecoder.decode("RRMGb") to documentData.docSide,
            StringDecoder.decode("RRMGk") to documentData.countryCode,
            StringDecoder.decode("RRMGI") to documentData.documentFormat,
            StringDecoder.decode("RRMGj") to takenPhotoCount,
            StringDecoder.decode("RRMGz") to maxRetryCount,
            StringDecoder.decode("RRMGm") to warnings,
            StringDecoder.decode("RRMGT") to when(isRemoteOrigin) {
                // isRemoteOrigin true maps to REMOTE and false to DEVICE, so the event always
                // carries one of the two origins.
                true -> OriginType.REMOTE
                false -> OriginType.DEVICE
            },
            StringDecoder.decode("RRMG7") to isAutoCaptured,
            StringDecoder.decode("RRMGi") to documentData.documentId(),
            StringDecoder.decode("RRMGB") to documentData.genericDocPages
        )
    )

    /**
     * The warning entry comes from mapError on errorType; for keys without a mapping it is null,
     * while the element type and documentSide are still sent.
     */
    class ErrorScreenShown(
        errorType: DocumentKey,
        documentSide: DocumentSide?
    ): AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMx5"),
            category = EventCategory.VIEW
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMxR") to ElementType.DOCUMENT,
            StringDecoder.decode("RRMxf") to documentSide,
            StringDecoder.decode("RRMxG") to errorType.mapError()
        )
    )

    /**
     * Records no documentId() or genericDocPages, unlike the other bundle-based events, and
     * warningShown may be null and is sent as-is.
     */
    data class WarningScreenShown(
        val documentData: CaptureStepDataBundle,
        val takenPhotoCount: Int,
        val maxRetryCount: Int,
        val warnings: Map<String, DocumentWarning.Severity>,
        val warningShown: String?,
        val isRemoteWarning: Boolean
    ): AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRM5b"),
            category = EventCategory.VIEW
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRM5k") to ElementType.DOCUMENT,
            StringDecoder.decode("RRM5I") to documentData.documentType,
            StringDecoder.decode("RRM5j") to documentData.docSide,
            StringDecoder.decode("RRM5z") to documentData.documentFormat,
            StringDecoder.decode("RRM5T") to documentData.countryCode,
            StringDecoder.decode("RRM57") to takenPhotoCount,
            StringDecoder.decode("RRM5i") to maxRetryCount,
            StringDecoder.decode("RRM5B") to (takenPhotoCount > maxRetryCount),
            StringDecoder.decode("RRM5J") to warnings,
            StringDecoder.decode("RRM5s") to warningShown,
            StringDecoder.decode("RRM5l") to when(isRemoteWarning) {
                // The derived comparison above is strict: 3 photos with a maximum of 3 gives
                // false, while 4 photos with a maximum of 3 gives true. The origin here follows
                // isRemoteWarning in the same way as WarningsShown.
                true -> OriginType.REMOTE
                false -> OriginType.DEVICE
            }
        )
    )

    /**
     * Sends the two durations and two frame counts exactly as given, with no document values and
     * no derived ratio; the time unit is whatever the caller measured in.
     */
    data class FrameProcessingStats(
        val extractionDuration: Long,
        val frameProcessDuration: Long,
        val emittedFramesCount: Int,
        val processedFramesCount: Int
    ): AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMFq"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMFX") to extractionDuration,
            StringDecoder.decode("RRMFr") to frameProcessDuration,
            StringDecoder.decode("RRMF0") to emittedFramesCount,
            StringDecoder.decode("RRMFD") to processedFramesCount
        )
    )

    /**
     * Only model.name is read, at build time, and sent together with preparationDuration; the
     * MlModel object itself stays on the data class and is not placed in the property map.
     */
    data class ModelPreparation(
        val model: MlModel,
        val preparationDuration: Long
    ): AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMC0"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMCD") to preparationDuration,
            StringDecoder.decode("RRMCE") to model.name
        )
    )
}
