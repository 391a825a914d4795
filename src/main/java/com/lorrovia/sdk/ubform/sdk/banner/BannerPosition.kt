package com.lorrovia.sdk.ubform.sdk.banner

/**
 * Where a campaign banner is shown.
 */
enum class BannerPosition {
    TOP,
    BOTTOM;

    companion object {
        /**
         * @return the position named by position (case ignored), or null for any other text
         */
        fun getEnumFromPosition(position: String?): BannerPosition? =
            values().firstOrNull { it.name.equals(position, ignoreCase = true) }
    }
}
