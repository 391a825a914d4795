/*
 * Stores biometric tokens in one JSON file in the app's internal files directory, as a map from
 * customer user hash to token. Reads parse the whole file and emit one hash's token. Writes reload
 * the map, set one entry and rewrite the file.
 */
package com.app.sdk.core.ui.capture.biometric.storage

import android.content.Context
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.io.FileNotFoundException
import java.util.NoSuchElementException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import runtime.strings.StringDecoder
import javax.inject.Inject

internal class BiometricTokenStorage @Inject constructor(
	private val appContext: Context,
	private val parser: Json
) : TokenStorage {
	override val type: StorageType
		get() = StorageType.INTERNAL

	companion object {
		@JvmField
		val BIOMETRIC_TOKEN_STORAGE_FILE_NAME: String = StringDecoder.decode("RfkV")
	}

	override fun retrieveToken(customerUserHash: String): Observable<String> {
		return Observable.create { emitter ->
			val biometricTokenStorageFile = File(appContext.filesDir, BIOMETRIC_TOKEN_STORAGE_FILE_NAME)
			// A missing file means nothing was ever stored, and it is reported as an error rather
			// than as an empty result.
			if (!biometricTokenStorageFile.exists()) {
				emitter.onError(FileNotFoundException(StringDecoder.decode("Rfkb")))
				emitter.onComplete()
				return@create
			}

			val storedMapString = biometricTokenStorageFile.readText()
			val storedMap = parser.decodeFromString<Map<String, String>>(storedMapString)
			val value = storedMap[customerUserHash]
			// An unknown hash also ends in an error, so subscribers never get a completion without
			// a value.
			if (value != null) {
				emitter.onNext(value)
			} else {
				emitter.onError(NoSuchElementException(StringDecoder.decode("RfkJ")))
			}
			emitter.onComplete()
		}
	}

	override fun storeToken(customerUserHash: String, biometricToken: String): Completable {
		return Completable.fromAction {
			val biometricTokenStorageFile = File(appContext.filesDir, BIOMETRIC_TOKEN_STORAGE_FILE_NAME)
			// With no file yet, the map starts empty, so the first store creates the file with one
			// entry.
			val storedMap = if (biometricTokenStorageFile.exists()) {
				val storedMapString = biometricTokenStorageFile.readText()
				parser.decodeFromString<Map<String, String>>(storedMapString).toMutableMap()
			} else {
				mutableMapOf()
			}

			// An existing token for the same hash is overwritten.
			storedMap[customerUserHash] = biometricToken

			val newMapString = parser.encodeToString(storedMap)
			biometricTokenStorageFile.writeText(newMapString)
		}
	}
}
