package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.xxoxD4.poa

import kotlinx.serialization.Serializable

/** A country the server takes proof of address from; no caller reads its fields yet. */
@Serializable
class SupportedCountry
