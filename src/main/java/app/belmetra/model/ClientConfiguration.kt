package app.belmetra.model

import kotlinx.serialization.Serializable

/** The host's look that the page takes on. */
@Serializable
data class ClientConfiguration(val darkMode: Boolean)
