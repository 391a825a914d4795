package com.lorrovia.sdk.ubform.eventengine.defaultevents.model

import com.lorrovia.sdk.ubform.response.UbException

/**
 * A dotted numeric version; missing parts count as 0, so 1.2 equals 1.2.0.
 */
class AppVersion(version: String) {

    private val parts: List<Int> = version.trim().split('.').map {
        it.toIntOrNull() ?: throw UbException.UbInvalidAppVersionException(version)
    }

    private fun part(index: Int) = parts.getOrElse(index) { 0 }

    private fun compareTo(other: AppVersion): Int {
        for (index in 0 until maxOf(parts.size, other.parts.size)) {
            val difference = part(index).compareTo(other.part(index))
            if (difference != 0) return difference
        }
        return 0
    }

    fun isNewer(other: AppVersion): Boolean = compareTo(other) > 0

    override fun equals(other: Any?): Boolean = other is AppVersion && compareTo(other) == 0

    override fun hashCode(): Int = parts.dropLastWhile { it == 0 }.hashCode()
}
