/*
 * Names the default, io and main coroutine dispatchers; the companion's default returns the
 * DefaultDispatchers singleton.
 */
package app.common

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {

    val default: CoroutineDispatcher

    val io: CoroutineDispatcher

    val main: CoroutineDispatcher

    companion object {
        @JvmStatic
        val default: DispatcherProvider
            get() = DefaultDispatchers
    }
}
