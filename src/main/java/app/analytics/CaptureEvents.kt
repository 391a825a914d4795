/*
 * Defines the face-capture analytics events, each a singleton or subclass of AnalyticsEvent whose
 * data is computed entirely inside the superclass constructor call. Every event builds an
 * EventData from a name decoded through StringDecoder and a category, and some also set a public
 * name with an EventTarget. Each event then supplies an eventProperties map whose first entry
 * always tags ElementType.FACE. Result-reporting events take a nullable DocumentKey and turn it
 * into a SUCCESS or ERROR status, and two of them also derive a DocumentWarning from it. Four
 * events put an orientation flag into analyticsEngineData under ParamKey.IS_PORTRAIT instead of
 * into the properties map.
 */
package app.analytics

import analytics.event.AnalyticsEvent
import analytics.event.CaptureStatus
import analytics.event.DocumentWarning
import analytics.event.ElementType
import analytics.event.EventCategory
import analytics.event.EventData
import analytics.event.ParamKey
import capture.document.model.DocumentKey
import analytics.event.EventTarget
import app.ui.liveness.ChallengeType
import runtime.strings.StringDecoder

/**
 * Acts only as a namespace: it holds no state or methods, and each nested declaration is reached
 * as CaptureEvents.Name.
 */
object CaptureEvents {

    /**
     * Declared as an object, so its decode calls and map run once, on first access, and the same
     * instance is reported every time; the class-based events below re-run every
     * StringDecoder.decode call for each new instance.
     */
    object FaceIntro : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMfO"),
            category = EventCategory.SCREEN,
            publicName = StringDecoder.decode("RRMfA"),
            publicType = EventTarget.SCREEN
        ),
        eventProperties = mapOf(StringDecoder.decode("RRMfm") to ElementType.FACE)
    )

    /**
     * A class with no parameters, so every instance carries identical data and two instances
     * differ only by identity.
     */
    class FaceIntroStarted : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMvl"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(StringDecoder.decode("RRMvN") to ElementType.FACE)
    )

    /**
     * Its category is ACTION, yet it still sets a public name with EventTarget.SCREEN;
     * FaceVideoConfirmationBackButtonClicked and UploadStarted are the only other action events
     * here that do so.
     */
    object VideoIntroStarted: AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMfM"),
            category = EventCategory.ACTION,
            publicName = StringDecoder.decode("RRMfp"),
            publicType = EventTarget.SCREEN
        ),
        eventProperties = mapOf(StringDecoder.decode("RRMfx") to ElementType.FACE)
    )

    /**
     * Singleton action event holding only the face tag, whereas FaceCaptureStartButtonClicked
     * below is a class and yields a fresh instance per construction.
     */
    object FaceIntroTakeSelfieButtonClicked: AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMMR"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(StringDecoder.decode("RRMMf") to ElementType.FACE)
    )

    class FaceCaptureStartButtonClicked: AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRM5"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(StringDecoder.decode("RRMR") to ElementType.FACE)
    )

    /**
     * The constructor parameters are not properties; they are read only while building the
     * superclass arguments. errorType drives three entries: the raw key, a status that is SUCCESS
     * only when it is null, and a warning. For example, null gives SUCCESS and a null warning,
     * while FixedKey8 gives ERROR plus a warning. The raw key is stored even when null, so all
     * seven keys are present, provided the decoded keys are distinct, because mapOf keeps the last
     * value for a repeated key.
     */
    class FaceCaptureCompleted(
        duration: Long,
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMCc"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMCV") to ElementType.FACE,
            StringDecoder.decode("RRMC8") to duration,
            StringDecoder.decode("RRMCO") to errorType,
            StringDecoder.decode("RRMCA") to if (errorType == null) CaptureStatus.SUCCESS else CaptureStatus.ERROR,
            StringDecoder.decode("RRMCm") to when (errorType) {
                // FixedKey8 sets only the livenessSeverity named argument to ERROR and leaves the
                // other DocumentWarning parameters at their defaults.
                DocumentKey.FixedKey8 -> DocumentWarning(livenessSeverity = DocumentWarning.Severity.ERROR)
                // FixedKey9 instead passes null, null and ERROR positionally, so ERROR fills
                // whichever parameter DocumentWarning declares third. Every other key, and a null
                // errorType, stores a null warning value.
                DocumentKey.FixedKey9 -> DocumentWarning(null, null, DocumentWarning.Severity.ERROR)
                else -> null
            },
            StringDecoder.decode("RRMCW") to takenPhotoCount,
            StringDecoder.decode("RRMCw") to rejectionCount
        )
    )

    /**
     * Takes the same three inputs as the confirmation events but has no duration or warning;
     * status follows the null-means-SUCCESS rule, so FixedKey9 reports ERROR with the key stored
     * alongside.
     */
    class FaceCaptureOutcome(
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMRC"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMRv") to ElementType.FACE,
            StringDecoder.decode("RRMRF") to takenPhotoCount,
            StringDecoder.decode("RRMRM") to rejectionCount,
            StringDecoder.decode("RRMRp") to errorType,
            StringDecoder.decode("RRMRx") to if (errorType == null) CaptureStatus.SUCCESS else CaptureStatus.ERROR
        )
    )

    /**
     * Its property layout matches FaceCaptureOutcome entry for entry and differs only in the event
     * name and the encoded keys, so a change to one leaves the two out of step unless it is
     * repeated.
     */
    class FaceCaptureRetake(
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMRH"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMRc") to ElementType.FACE,
            StringDecoder.decode("RRMRV") to takenPhotoCount,
            StringDecoder.decode("RRMR8") to rejectionCount,
            StringDecoder.decode("RRMRO") to errorType,
            StringDecoder.decode("RRMRA") to if (errorType == null) CaptureStatus.SUCCESS else CaptureStatus.ERROR
        )
    )

    /**
     * Screen event that splits its data: isPortrait goes to analyticsEngineData under
     * ParamKey.IS_PORTRAIT, not into eventProperties, so anything reading only the properties map
     * does not see the orientation.
     */
    class FaceConfirmation(
        isPortrait: Boolean,
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMRe"),
            category = EventCategory.SCREEN,
            publicName = StringDecoder.decode("RRMR2"),
            publicType = EventTarget.SCREEN
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMRn") to ElementType.FACE,
            StringDecoder.decode("RRMRQ") to errorType,
            StringDecoder.decode("RRMR9") to if (errorType == null) CaptureStatus.SUCCESS else CaptureStatus.ERROR,
            StringDecoder.decode("RRMR3") to takenPhotoCount,
            StringDecoder.decode("RRMRq") to rejectionCount,
            StringDecoder.decode("RRMRX") to when (errorType) {
                // Uses the same errorType-to-warning mapping as FaceCaptureCompleted, but the two
                // when blocks are separate copies, so editing one does not change the other.
                DocumentKey.FixedKey8 -> DocumentWarning(livenessSeverity = DocumentWarning.Severity.ERROR)
                DocumentKey.FixedKey9 -> DocumentWarning(null, null, DocumentWarning.Severity.ERROR)
                else -> null
            }
        ),
        analyticsEngineData = mapOf(
            ParamKey.IS_PORTRAIT to isPortrait
        )
    )

    /**
     * Carries the key and the derived status but, unlike FaceConfirmation, no warning entry.
     */
    class FaceConfirmationUploadButtonClicked(
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMI"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMj") to ElementType.FACE,
            StringDecoder.decode("RRMz") to errorType,
            StringDecoder.decode("RRMT") to if (errorType == null) CaptureStatus.SUCCESS else CaptureStatus.ERROR,
            StringDecoder.decode("RRM7") to takenPhotoCount,
            StringDecoder.decode("RRMi") to rejectionCount
        )
    )

    /**
     * Its entries come in a different order from FaceConfirmationUploadButtonClicked, with the
     * counts before the status; mapOf keeps insertion order, so anything iterating the map sees
     * that order.
     */
    class FaceConfirmationRetakeButtonClicked(
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMRr"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMR0") to ElementType.FACE,
            StringDecoder.decode("RRMRD") to errorType,
            StringDecoder.decode("RRMRE") to takenPhotoCount,
            StringDecoder.decode("RRMRY") to rejectionCount,
            StringDecoder.decode("RRMRK") to if (errorType == null) CaptureStatus.SUCCESS else CaptureStatus.ERROR
        )
    )

    /**
     * Has the same inputs and entry order as the retake button event, and its status is ERROR for
     * any non-null errorType.
     */
    class FaceConfirmationBackButtonClicked(
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMFs"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMFl") to ElementType.FACE,
            StringDecoder.decode("RRMFN") to errorType,
            StringDecoder.decode("RRMF6") to takenPhotoCount,
            StringDecoder.decode("RRMFS") to rejectionCount,
            StringDecoder.decode("RRMFP") to if (errorType == null) CaptureStatus.SUCCESS else CaptureStatus.ERROR
        )
    )

    /**
     * Unlike the other confirmation button events, it takes no capture data and carries only the
     * face tag.
     */
    class FaceConfirmationCloseButtonClicked : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMMJ"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(StringDecoder.decode("RRMMb") to ElementType.FACE)
    )

    /**
     * Capture screen event that combines IS_PORTRAIT engine data with the counts, the key and the
     * derived status; unlike FaceConfirmation, it computes no warning.
     */
    class FaceCapture(
        isPortrait: Boolean,
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMMS"),
            category = EventCategory.SCREEN,
            publicName = StringDecoder.decode("RRMMP"),
            publicType = EventTarget.SCREEN
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMp4") to ElementType.FACE,
            StringDecoder.decode("RRMp5") to takenPhotoCount,
            StringDecoder.decode("RRMpR") to rejectionCount,
            StringDecoder.decode("RRMpf") to errorType,
            StringDecoder.decode("RRMpG") to if (errorType == null) CaptureStatus.SUCCESS else CaptureStatus.ERROR
        ),
        analyticsEngineData = mapOf(
            ParamKey.IS_PORTRAIT to isPortrait
        )
    )

    /**
     * View event whose warning is built once with the severity parameter set to WARNING, so every
     * report of this singleton carries the same DocumentWarning instance.
     */
    object FaceIntroWarning : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMGo"),
            category = EventCategory.VIEW
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMGt") to ElementType.FACE,
            StringDecoder.decode("RRMG1") to DocumentWarning(severity = DocumentWarning.Severity.WARNING)
        )
    )

    /**
     * View event holding only the face tag; no DocumentKey or status is recorded with it.
     */
    class FaceConfirmationVideoError : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMpd"),
            category = EventCategory.VIEW
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMph") to ElementType.FACE
        )
    )

    /**
     * Separate from FaceConfirmationUploadButtonClicked: it takes no arguments and sends no key,
     * counts or status.
     */
    class UploadButtonClicked : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMFn"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMFQ") to ElementType.FACE
        )
    )

    /**
     * Singleton screen event with a public name and a SCREEN target, built once on first access.
     */
    object VideoIntro: AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMCJ"),
            category = EventCategory.SCREEN,
            publicName = StringDecoder.decode("RRMCb"),
            publicType = EventTarget.SCREEN
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMCk") to ElementType.FACE
        )
    )

    /**
     * challengeType arrives here as a String, while LivenessChallengeSelected and
     * LivenessChallengeCompleted take a ChallengeType, so the stored value type differs between
     * these events. The first key is decoded twice, once as a key and once inside the step value.
     * For livenessStep 2, the value is that decoded text with "2" appended directly, with no
     * separator.
     */
    class LivenessChallenge(
        livenessStep: Int,
        challengeType: String,
    ): AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMGU"),
            category = EventCategory.SCREEN,
            publicName = StringDecoder.decode("RRMGd"),
            publicType = EventTarget.SCREEN
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMGh") to ElementType.FACE,
            // The step value is the first entry's key followed by the step number.
            StringDecoder.decode("RRMGu") to "${StringDecoder.decode("RRMGh")}$livenessStep",
            StringDecoder.decode("RRMGH") to challengeType
        )
    )

    /**
     * Records the duration exactly as given; nothing here converts units or checks the range, so
     * negative or zero values pass through unchanged.
     */
    class VideoCaptureDuration(duration: Long): AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMFC"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMFv") to ElementType.FACE,
            StringDecoder.decode("RRMFF") to duration
        )
    )

    /**
     * Stores the ChallengeType value itself rather than a string form of it.
     */
    class LivenessChallengeSelected(challengeType: ChallengeType): AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMfN"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMf6") to ElementType.FACE,
            StringDecoder.decode("RRMfS") to challengeType
        )
    )

    /**
     * Has the same shape as LivenessChallengeSelected, differing only in the decoded name and
     * keys.
     */
    class LivenessChallengeCompleted(challengeType: ChallengeType): AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMvx"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMvZ") to ElementType.FACE,
            StringDecoder.decode("RRMvy") to challengeType
        )
    )

    /**
     * Video capture screen event; orientation goes only into analyticsEngineData, and the
     * properties hold just the face tag.
     */
    class VideoCapture(
        isPortrait: Boolean
    ) : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMfP"),
            category = EventCategory.SCREEN,
            publicName = StringDecoder.decode("RRMG4"),
            publicType = EventTarget.SCREEN
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMG5") to ElementType.FACE
        ),
        analyticsEngineData = mapOf(
            ParamKey.IS_PORTRAIT to isPortrait
        )
    )

    /**
     * A class rather than an object, so each construction decodes both strings again.
     */
    class FaceVideoCaptureBackButtonClicked : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMMG"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMMC") to ElementType.FACE
        )
    )

    /**
     * Same layout as FaceCaptureCompleted without the warning entry: a null errorType gives
     * SUCCESS, any key gives ERROR, and the six entries include the raw key even when it is null.
     */
    class VideoCaptureCompleted(
        duration: Long,
        errorType: DocumentKey?,
        takenPhotoCount: Int,
        rejectionCount: Int
    ) : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMpH"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMpc") to ElementType.FACE,
            StringDecoder.decode("RRMpV") to duration,
            StringDecoder.decode("RRMp8") to errorType,
            StringDecoder.decode("RRMpO") to if (errorType == null) CaptureStatus.SUCCESS else CaptureStatus.ERROR,
            StringDecoder.decode("RRMpA") to takenPhotoCount,
            StringDecoder.decode("RRMpm") to rejectionCount
        )
    )

    /**
     * Like VideoCapture, it puts orientation into engine data while the properties hold only the
     * face tag.
     */
    class VideoConfirmation(
        isPortrait: Boolean
    ) : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMRP"),
            category = EventCategory.SCREEN,
            publicName = StringDecoder.decode("RRMf4"),
            publicType = EventTarget.SCREEN
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMf5") to ElementType.FACE
        ),
        analyticsEngineData = mapOf(
            ParamKey.IS_PORTRAIT to isPortrait
        )
    )

    /**
     * Duration-only action event with the same shape as VideoCaptureDuration but a distinct name
     * and keys.
     */
    class VideoConfirmationDuration(duration: Long): AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMpC"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMpv") to ElementType.FACE,
            StringDecoder.decode("RRMpF") to duration
        )
    )

    /**
     * Takes no arguments, unlike the photo upload button event, so no status or counts travel with
     * it.
     */
    class FaceVideoConfirmationUploadButtonClicked : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMc"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMV") to ElementType.FACE
        )
    )

    /**
     * Holds only the face tag; the photo retake event, by contrast, carries counts, key and
     * status.
     */
    class FaceVideoConfirmationRetakeButtonClicked : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMGL"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMGa") to ElementType.FACE
        )
    )

    /**
     * Singleton, so its decoded name and map are fixed after first access.
     */
    object VideoIntroRecordVideoButtonClicked : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMGy"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMGe") to ElementType.FACE
        )
    )

    /**
     * Singleton back event for the selfie intro; it holds only the face tag.
     */
    object FaceSelfieIntroBackButtonClicked : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMF9"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMF3") to ElementType.FACE
        )
    )

    /**
     * Singleton back event for the video intro, with the same shape as the selfie intro back
     * event.
     */
    object FaceVideoIntroBackButtonClicked : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMxK"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMxo") to ElementType.FACE
        )
    )

    /**
     * A class, yet every instance is identical; it is an ACTION event that still names a public
     * SCREEN target.
     */
    class FaceVideoConfirmationBackButtonClicked : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMCt"),
            category = EventCategory.ACTION,
            publicName = StringDecoder.decode("RRMC1"),
            publicType = EventTarget.SCREEN
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMCL") to ElementType.FACE
        )
    )

    /**
     * Here the caller supplies CaptureStatus directly instead of deriving it from a nullable
     * DocumentKey, so the status is whatever is passed rather than following the
     * null-means-SUCCESS rule.
     */
    class FaceVideoConfirmationUploadStatus(
        captureStatus: CaptureStatus,
        duration: Long
    ) : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMp0"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMpD") to ElementType.FACE,
            StringDecoder.decode("RRMpE") to duration,
            StringDecoder.decode("RRMpY") to captureStatus,
        )
    )

    /**
     * Singleton start event with a public SCREEN target; UploadCompleted is a class because it
     * carries a per-call duration.
     */
    object UploadStarted : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMRm"),
            category = EventCategory.ACTION,
            publicName = StringDecoder.decode("RRMRW"),
            publicType = EventTarget.SCREEN
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMRw") to ElementType.FACE
        )
    )

    /**
     * Takes its duration from the caller; nothing here measures time or links it to UploadStarted.
     */
    class UploadCompleted(duration: Long) : AnalyticsEvent(
        eventData = EventData(
            name = StringDecoder.decode("RRMve"),
            category = EventCategory.ACTION
        ),
        eventProperties = mapOf(
            StringDecoder.decode("RRMv2") to ElementType.FACE,
            StringDecoder.decode("RRMvn") to duration
        )
    )

}
