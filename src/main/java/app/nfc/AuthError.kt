/*
 * Carries an error message and optional access-control data as an Outcome.
 */
package app.nfc

import app.config2.api.AccessControl as AuthAccess

class AuthError(internal val message: String, internal val authAccess: AuthAccess? = null): Outcome
