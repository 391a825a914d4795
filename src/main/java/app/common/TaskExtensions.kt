/*
 * Adapts a Play services Task into an RxJava Single. Subscribing attaches success and failure
 * listeners that run on the given executor and pass the outcome to the subscriber.
 */
package app.common

import com.google.android.gms.tasks.Task
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.util.concurrent.Executor

fun <T : Any> Task<T>.toSingle(executor: Executor): Single<T> {
    return Single.create { emitter ->
        bindTaskListeners(this@toSingle, executor, emitter)
    }
}

private fun <T : Any> bindTaskListeners(task: Task<T>, executor: Executor, emitter: SingleEmitter<T>) {
    // Results that arrive after the subscriber has disposed are dropped instead of emitted.
    val onSuccess = { result: T ->
        if (!emitter.isDisposed) emitter.onSuccess(result)
    }

    task.addOnSuccessListener(executor, onSuccess)

    task.addOnFailureListener(executor) { exception ->
        emitError(emitter, exception)
    }
}

private fun emitError(emitter: SingleEmitter<*>, exception: Exception) {
    if (!emitter.isDisposed) {
        emitter.onError(exception)
    }
}
