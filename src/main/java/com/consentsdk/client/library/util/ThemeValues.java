package com.consentsdk.client.library.util;

/**
 * The host's dark-mode theme value (PcLogoProvider.getDarkModeThemeValue): "dark", in any case, asks the
 * consent screens for their dark theme; any other value for the light one.
 */
public final class ThemeValues {

    private ThemeValues() {
    }

    public static boolean isDark(String themeValue) {
        return "dark".equalsIgnoreCase(themeValue);
    }
}
