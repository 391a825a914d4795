/*
 * Callbacks that receive a generated biometric token or supply one on request.
 */
package app.config2.api

interface BiometricTokenListener {
    fun onTokenGenerated(customerUserHash: String, biometricToken: String?)

    fun onTokenRequested(customerUserHash: String, provideToken: (String?) -> Unit)
}
