package app.session.token

import java.io.Serializable

/** The host's token-expiry handler that the launcher hands to the SDK config; null when none is set. */
object TokenExpiryHandler {
    @JvmStatic
    var tokenExpirationHandler: Serializable? = null
}
