package app.belmetra.utils

import kotlinx.coroutines.flow.SharedFlow

internal suspend fun <T> SharedFlow<T>.collectSharedFlow(action: suspend (T) -> Unit) {
    // Null emissions are skipped, so action only sees non-null values.
    collect { value -> value?.let { action(value) } }
}
