package vendor.privacy.sdk.core.UI.helpers

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil

/**
 * Picks the SDK list's colours: the loaded config's value when it is set, else the value the
 * preference-centre data gives, else the default of the theme (11 dark, 22 light; see
 * ConsentUiHelper.resolveThemeMode).
 */
class PreferenceTextFormatter(private val theme: Int) {

    fun format(configValue: String, dataValue: String?, lightDefault: String, darkDefault: String): String = when {
        !ConsentPrefsUtil.isBlank(configValue) -> configValue
        dataValue != null && !ConsentPrefsUtil.isBlank(dataValue) -> dataValue
        theme == 11 -> darkDefault
        else -> lightDefault
    }

    companion object {
        /** The value when it is set, otherwise the fallback. */
        @JvmStatic
        fun formatOptional(value: String?, fallback: String?): String? =
            if (value != null && !ConsentPrefsUtil.isBlank(value)) value else fallback
    }
}
