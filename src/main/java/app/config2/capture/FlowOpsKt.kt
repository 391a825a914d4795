/*
 * Helpers for Kotlin flows and Android lifecycles: collecting a flow only while a lifecycle is in
 * a given state, dropping or reacting to emitted values, clearing a nullable state flow, and
 * waiting in a polling loop until a condition holds. Each function stands alone and shares no
 * state with the others.
 */
package app.config2.capture

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

fun <T> Flow<T>.launchInAndRepeat(lifecycleOwner: LifecycleOwner, repeatState: Lifecycle.State) =
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(repeatState) {
            // Values are thrown away, so only upstream side effects matter; repeatOnLifecycle
            // cancels this collection below repeatState and starts it again from scratch on
            // re-entry.
            collect()
        }
    }

fun <T> SharedFlow<T>.skipWhile(predicate: (T) -> Boolean) = flow {
    // Unlike dropWhile, this drops every matching value, not only a leading run.
    collect { it ->
        if (!predicate(it)) {
            emit(it)
        }
    }
}

suspend fun <T> StateFlow<T?>.collectNonNull(collector: FlowCollector<T>) = filterNotNull().collect(collector)

fun <T> MutableStateFlow<T?>.clear() {
    this.update { null }
}

/**
 * A timeout of zero or less waits without a time limit.
 */
suspend fun waitUntil(timeout: Long = -1, condition: () -> Boolean) {
    if (timeout > 0) {
        withTimeout(timeout) {
            while (!condition()) {
                // The condition is checked about once per millisecond; withTimeout throws
                // TimeoutCancellationException if it is still false when time runs out.
                delay(1)
            }
        }
    } else {
        while (!condition())
            delay(1)
    }
}

/**
 * 当 flow 接受到指定条件下的信号时，调用 [action] 参数
 */
fun Flow<Boolean>.whenTrue(action: suspend () -> Unit) = flow {
    collect { it ->
        if (it) {
            action()
        }
        // Emitting after action means downstream sees a true value only once action finishes;
        // false values pass through unchanged.
        emit(it)
    }
}
