package app.belmetra

import android.content.Context
import app.belmetra.model.ClientConfiguration

/** Builds the host's look for the web module's config script. */
internal object ConfigBuilder {

    fun build(context: Context, isDarkMode: Boolean): ClientConfiguration = ClientConfiguration(darkMode = isDarkMode)
}
