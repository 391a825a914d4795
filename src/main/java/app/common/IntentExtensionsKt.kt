/*
 * Reads a Serializable extra with the typed lookup from API 33 on, and otherwise with an untyped
 * read cast safely, giving null on a type mismatch.
 */
package app.common

import android.content.Intent
import android.os.Build

import java.io.Serializable

@Suppress("DEPRECATION") // getSerializableExtra(String) is deprecated from API 33 on
inline fun <reified T : Serializable> Intent.serializable(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        getSerializableExtra(key, T::class.java)
    else
        getSerializableExtra(key) as? T
