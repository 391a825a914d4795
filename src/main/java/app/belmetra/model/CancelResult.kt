package app.belmetra.model

import kotlinx.parcelize.Parcelize

/** The web module's result when the user cancelled it. */
@Parcelize
object CancelResult : ParcelItem
