package com.lorrovia.sdk.ubform.sdk.form

import com.lorrovia.sdk.ubform.sdk.banner.BannerPosition
import org.json.JSONObject

/**
 * A form as the server sends it, with the custom variables it is shown with and how it is shown.
 * Copies share the theme map.
 */
internal data class FormModel(
    val form: JSONObject,
    val customVariables: Map<String, Any>,
    val bannerPosition: BannerPosition? = null,
    val footerLogoClickability: Boolean = true,
    val theme: HashMap<String, Any?> = HashMap()
) {

    /**
     * Lays the host's theme values over the form's own.
     */
    fun mergeTheme(hostTheme: Map<String, Any?>) {
        theme.putAll(hostTheme)
    }
}
