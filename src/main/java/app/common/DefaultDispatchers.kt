/*
 * Hands out fixed coroutine dispatchers. Main uses the immediate variant, so work that is already
 * on the main thread runs without being posted again.
 */
package app.common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DefaultDispatchers : DispatcherProvider {
    private val mainDispatcher = Dispatchers.Main.immediate
    private val defaultDispatcher = Dispatchers.Default
    private val ioDispatcher = Dispatchers.IO


    override val default: CoroutineDispatcher
        get() = defaultDispatcher

    override val io: CoroutineDispatcher
        get() = ioDispatcher

    override val main: CoroutineDispatcher
        get() = mainDispatcher
}
