package garveRix.aZter5.bhcXJ5.jqP025.links

/**
 * Resolves a link target to the address that is to be requested in its place. The app configures
 * no replacement address, so every target resolves to none (an empty string) and callers request
 * the target's own URL.
 */
object HtmlLoader {
    @JvmStatic
    fun fetch(target: LinkTarget): String = ""
}
