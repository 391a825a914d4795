/*
 * Abstraction that hands callers the full list of SupportedDocument entries through a single
 * method.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.zNB3l5.ttdr72.zDpHC3.uAc0G0.documentapi

import com.dallavex.android.sdk.capture.feature.ui.country.SupportedDocument

interface SupportedDocumentsSource {

    fun allSupportedDocuments(): List<SupportedDocument>
}
