/*
 * Runs a callback once after a delay. start creates a timer on the provider's timer scheduler and
 * switches to the UI scheduler before calling the callback. All pending timers share one
 * CompositeDisposable, so cancel drops every one of them together.
 */
package app.motion.platform.mobile.core.feature.session.capture.core.presentation.core.common.helper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import app.config2.capture.plusAssign
import app.common.SchedulerProvider

class DelayedCallback @Inject constructor(
    private val schedulersProvider: SchedulerProvider,
) {

    private val compositeDisposable = CompositeDisposable()

    fun cancel() {
        // clear disposes the pending timers but leaves the composite usable, so start still works
        // after cancel.
        compositeDisposable.clear()
    }

    fun start(milliseconds: Long, callback: () -> Unit) {
        // Earlier timers are not cancelled here, so two calls to start fire two callbacks.
        compositeDisposable += Completable
            .timer(
                /* delay = */ milliseconds,
                /* unit = */ TimeUnit.MILLISECONDS,
                /* scheduler = */ schedulersProvider.timer
            )
            .observeOn(schedulersProvider.ui)
            .subscribe {
                callback()
            }
    }
}
