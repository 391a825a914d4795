package com.app.sdk.core.ui.capture.biometric.storage

import com.app.domain.driver.domain.CompletionUseCase
import com.sdk.workflow.core.workflow.DocumentTask
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/** Keeps the token a biometric token task carries, then completes the task. */
internal class BiometricStorageProcessor @Inject constructor(
    private val tokenStorage: TokenStorage,
    private val completionUseCase: CompletionUseCase
) {
    fun process(task: DocumentTask.BiometricTask): Observable<Unit> =
        tokenStorage.storeToken(task.customerUserHash, task.biometricToken)
            .andThen(completionUseCase.execute(task))
            .andThen(Observable.just(Unit))
}
