package garveRix.aZter5.bhcXJ5.jqP025.links

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View

/**
 * UI options the host app hands to the consent screens: logos, fonts by path, dark-mode theme value,
 * the view a snackbar anchors to, and what the banner does on the back key.
 */
class PcLogoProvider(
    val pcLogo: Drawable? = null,
    val bannerLogo: Drawable? = null,
    val view: View? = null,
    val darkModeThemeValue: String? = null,
    private val typefaces: Map<String, Typeface> = emptyMap(),
    val isShowConfirmMyChoice: Boolean = false,
    val isBannerBackButtonDisabled: Boolean = false,
    val isBannerBackButtonDisMissUI: Boolean = false,
    val isBannerBackButtonCloseBanner: Boolean = false,
    private val syncOtUiWithByoUiMethods: Boolean = false
) {
    fun getOtTypeFaceMap(path: String?): Typeface? = typefaces[path]

    fun issSncOTUIWithBYOUIMethodsEnabled(): Boolean = syncOtUiWithByoUiMethods
}
