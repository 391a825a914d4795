package com.sdk.workflow.internal.ui.capture.biometric.token

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import com.app.sdk.core.ui.capture.biometric.storage.StorageType
import com.app.sdk.core.ui.capture.biometric.storage.TokenStorage
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Biometric tokens kept by the host app: each store and each request goes to the host's callback
 * (the SDK config's biometric token callback); a request carries a receiver the host answers with
 * the token, or without one when it has none.
 */
internal class ExternalTokenStorage @Inject constructor(
    private val biometricTokenCallback: ResultReceiver?
) : TokenStorage {

    override val type: StorageType
        get() = StorageType.EXTERNAL

    override fun retrieveToken(customerUserHash: String): Observable<String> = Observable.create { emitter ->
        val reply = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                val token = resultData?.getString(KEY_BIOMETRIC_TOKEN)
                if (token != null) {
                    emitter.onNext(token)
                    emitter.onComplete()
                } else {
                    emitter.onError(NoSuchElementException("no biometric token for $customerUserHash"))
                }
            }
        }
        callback().send(REQUEST_TOKEN, Bundle().apply {
            putString(KEY_CUSTOMER_USER_HASH, customerUserHash)
            putParcelable(KEY_REPLY, reply)
        })
    }

    override fun storeToken(customerUserHash: String, biometricToken: String): Completable = Completable.fromAction {
        callback().send(TOKEN_GENERATED, Bundle().apply {
            putString(KEY_CUSTOMER_USER_HASH, customerUserHash)
            putString(KEY_BIOMETRIC_TOKEN, biometricToken)
        })
    }

    private fun callback(): ResultReceiver =
        checkNotNull(biometricTokenCallback) { "the host gave no biometric token callback" }

    companion object {
        const val TOKEN_GENERATED = 1
        const val REQUEST_TOKEN = 2
        const val KEY_CUSTOMER_USER_HASH = "customer_user_hash"
        const val KEY_BIOMETRIC_TOKEN = "biometric_token"
        const val KEY_REPLY = "reply"
    }
}
