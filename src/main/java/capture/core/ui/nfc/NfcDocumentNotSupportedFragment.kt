package capture.core.ui.nfc

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.sdk.android.capture.core.R
import com.quanenix.client.mobile.sdk.internal.analytics.tracking.screen.ScreenTracker
import app.sdk.client.api.core.component.CaptureComponent
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.widgets.ActionButton
import javax.inject.Inject

/**
 * [NfcDocumentNotSupportedFragment] is shown to a user when the document is not supported for NFC reading.
 */
internal class NfcDocumentNotSupportedFragment : Fragment(R.layout.ixsafen_fragment_nfc_document_not_supported) {
  @Inject
  internal lateinit var screenTracker: ScreenTracker

  // The view model is shared with the parent fragment
  private val nfcViewModel: NfcSettingsViewModel by viewModels(ownerProducer = { requireParentFragment() })

  /**
   * Read from the shared view model when the view is built; with only one document available, the
   * alternative label is used.
   */
  private val primaryButtonLabel: Int
    get() = if (nfcViewModel.isOnlyOneDocAvailable) {
      R.string.ixsafen_nfc_scan_error_document_alt_primary_button
    } else {
      R.string.ixsafen_nfc_scan_error_document_primary_button
    }

  /**
   * This fires on every start, so returning to this screen from the background records it again.
   */
  override fun onStart() {
    super.onStart()
    screenTracker.trackNfcDocumentNotSupported()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Injection runs here rather than in onAttach; onStart always follows onViewCreated, so
    // screenTracker is set before its first use.
    val injector = CaptureComponent.getInstance()
    injector.getComponent(requireContext()).inject(this)

    super.onViewCreated(view, savedInstanceState)

    /* Setup CTAs */
    view.findViewById<View>(R.id.btnExit)!!.setOnClickListener { nfcViewModel.exitFlowAtDocumentNotSupportedClicked() }
    val primaryButton = view.findViewById<ActionButton>(R.id.btnPrimary)!!
    primaryButton.setText(primaryButtonLabel)
    primaryButton.setOnClickListener { nfcViewModel.restartDocumentCapture() }
  }

  companion object {
    @JvmStatic
    fun createInstance(): NfcDocumentNotSupportedFragment = NfcDocumentNotSupportedFragment()
  }
}
