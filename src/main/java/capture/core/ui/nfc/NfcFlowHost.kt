package capture.core.ui.nfc

import app.config2.flow.navigation.Screen

/**
 * Screen contract for fragments that host the NFC flow.
 */
internal interface NfcFlowHost : Screen
