/*
 * Contract converting a domain document entry into its UI-facing item.
 */
package ui.document

interface DocumentItemMapper {
    fun map(documentItem: DocumentItem): DocumentUiItem
}
