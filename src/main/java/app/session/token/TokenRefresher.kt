/*
 * Contract for refreshing a token, delivering the new one through injectNewToken.
 */
package app.session.token

interface TokenRefresher {
    fun refreshToken(injectNewToken: (String) -> Unit)
}
