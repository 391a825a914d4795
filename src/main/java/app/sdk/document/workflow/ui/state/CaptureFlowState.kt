/*
 * Defines the closed set of states a capture flow can be in. Object states such as idle, paused
 * and resumed carry no data. Data-carrying states hold an upload result, or a list of screens for
 * saving or restoring the backstack. HostResultState groups the results that host screens hand
 * back. Because the hierarchy is sealed, a `when` over it can cover every case without an `else`
 * branch.
 */
package app.sdk.document.workflow.ui.state

import app.verification.capture.internal.capture.upload.UploadState
import app.belmetra.model.ParcelItem
import app.config2.capture.CountryCode
import com.sdk.api.client.model.DocumentType
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.AvcHost
import com.verification.core.document.common.step.CaptureStepDataBundle
import capture.core.ui.nfc.DocumentAction
import com.verification.core.document.common.ui.host.capture.CaptureHost
import com.verification.core.document.common.ui.host.capture.common.PageResultTypes
import ui.capture.DocumentHost
import ixsafen.capture.ui.document.CaptureEvent
import com.verification.core.document.common.ui.poa.model.DocumentComponentOwner
import app.config2.flow.navigation.Screen

public sealed class CaptureFlowState {
    public object IdleState : CaptureFlowState()

    public object PausedState : CaptureFlowState()

    public object ResumedState : CaptureFlowState()

    public data class CaptureResultState(
        public val captureResult: UploadState,
    ) : CaptureFlowState()

    /**
     * Snapshot and restore hold the same `List<Screen>` payload. Only the subclass tells whether
     * the list is being saved or reapplied.
     */
    public data class BackstackSnapshotState(
        public val backstackSnapshot: List<Screen>,
    ) : CaptureFlowState()

    public data class BackstackRestoreState(
        public val backstackSnapshot: List<Screen>,
    ) : CaptureFlowState()

    /**
     * Nesting host results under their own sealed parent lets a consumer match every host outcome
     * with a single `is HostResultState` branch before looking at the specific kind.
     */
    public sealed class HostResultState : CaptureFlowState() {
        public data class PageHostState(val result: PageResultTypes.PageResult) : HostResultState()
        public data class SelfieOutcomeState(val result: CaptureEvent.ResultValue) : HostResultState()
        public data class DocumentOutcomeState(val result: DocumentHost.ErrorResult) : HostResultState()
        /**
         * This is a plain class rather than a data class, as are the AVC, NFC and BelmeTra states.
         * Equality is therefore by reference, so two instances wrapping the same result are not
         * equal.
         */
        public class PoaHostState(val poaResult: DocumentComponentOwner.PoaAction) : HostResultState()
        public class AvcHostState(val avcHostResult: AvcHost.Result) : HostResultState()
        public data class CaptureOutcomeState(val result: CaptureHost.LivenessResult) : HostResultState()
        public class NfcHostState(val result: DocumentAction.NfcFlowResult) : HostResultState()
        public class BelmeTraModuleState(val belmeTraModuleResult: ParcelItem) : HostResultState()
        public data class CountryCodeState(val countryCode: CountryCode) : HostResultState()
        public data class DocumentSelectionState(
            val documentType: DocumentType,
            val countryCode: CountryCode,
        ) : HostResultState()

        /**
         * Ready and Finished are singletons with no payload. Only CaptureStepDataState carries
         * step data.
         */
        public sealed class CaptureStepState : HostResultState() {
            public object ReadyState : CaptureStepState()
            public object FinishedState : CaptureStepState()
            public data class CaptureStepDataState(
                public val captureStepDataBundle: CaptureStepDataBundle,
            ) : CaptureStepState()
        }

        public object ClosedState : HostResultState()
        public object RetryState : HostResultState()
        public object CancelledState : HostResultState()
        public object DismissedState : HostResultState()
    }
}
