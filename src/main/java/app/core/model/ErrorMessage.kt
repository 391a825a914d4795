package app.core.model

/** An error as the motion screens would tell it to the user. */
data class ErrorMessage(val message: String)
