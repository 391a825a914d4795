package com.app.sdk.core.ui.capture.biometric.storage

import com.app.domain.driver.domain.CompletionUseCase
import com.sdk.workflow.core.workflow.DocumentTask
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/** Completes a token retrieval task with the token kept for its user. */
internal class BiometricRetrievalProcessor @Inject constructor(
    private val tokenStorage: TokenStorage,
    private val completionUseCase: CompletionUseCase
) {
    fun process(task: DocumentTask.BiometricTokenRetrievalTask): Observable<Unit> =
        tokenStorage.retrieveToken(task.customerUserHash)
            .take(1)
            .concatMap { token -> completionUseCase.execute(task, token).andThen(Observable.just(Unit)) }
}
