/*
 * An Rx error consumer that sends each throwable to AppLog's error log.
 */
package app.motion.viewmodel

import app.logging.AppLog
import io.reactivex.rxjava3.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        AppLog.Forest.e(e)
    }
}
