package app.nfc

/**
 * Both fields are module-internal; authAccess is null unless the caller supplies it.
 */
class AuthError(internal val message: String, internal val authAccess: AuthAccess? = null): Outcome
