package app.config2

/** Why a user left the flow, as the launcher reports it to the host's ResultListener. */
enum class ExitCode {
    USER_LEFT_ACTIVITY
}
