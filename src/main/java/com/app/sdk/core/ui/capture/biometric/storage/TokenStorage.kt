package com.app.sdk.core.ui.capture.biometric.storage

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * Tokens are keyed by a hash of the customer's user id, so a lookup must pass the same hash that
 * was used when storing.
 */
internal interface TokenStorage {
	val type: StorageType

	/**
	 * Retrieve a token based on a given hashed customer userId.
	 *
	 * @param customerUserHash The hash of a customer's user id.
	 * @return An Observable that emits the retrieved token as a String or completes with an error.
	 */
	fun retrieveToken(customerUserHash: String): Observable<String>

	/**
	 * Store a token based on a given customer user hash.
	 *
	 * @param customerUserHash The hash of a customer's user id.
	 * @param biometricToken The token to store.
	 * @return A Completable that completes on successful storage or emits an error.
	 */
	fun storeToken(customerUserHash: String, biometricToken: String): Completable
}
