/*
 * Keeps the latest map from country code to document types in one field, which setDocuments
 * replaces whole. The getters derive their views from whichever map is current when they are read,
 * and they see an empty map until the first set.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.zNB3l5.ttdr72.zDpHC3.uAc0G0.documentapi

import com.sdk.api.client.model.DocumentType
import javax.inject.Inject

class SupportedDocumentsHolder @Inject constructor() {

    /**
     * Volatile so that a map set on one thread is visible to readers on other threads; the field
     * is only reassigned, never mutated here.
     */
    @Volatile
    private var supportedDocuments: Map<String, List<DocumentType>> = emptyMap()

    /**
     * For example, {A=[PASSPORT, VISA], B=[PASSPORT]} gives [PASSPORT, VISA], since duplicates
     * across countries are dropped.
     */
    val allDocuments: List<DocumentType> get() = supportedDocuments.values.flatten().distinct()

    val countryCodes: List<String> get() = supportedDocuments.keys.toList()

    /**
     * Returns the stored map itself, not a copy.
     */
    val documentsByCountry: Map<String, List<DocumentType>> get() = supportedDocuments


    fun setDocuments(supportedDocuments: Map<String, List<DocumentType>>) {
        this.supportedDocuments = supportedDocuments
    }
}
