/*
 * Supplies the app's SchedulerProvider with RxJava's standard computation, io and single
 * schedulers, and the Android main-thread scheduler for ui work.
 */
package app.common

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

object DefaultSchedulers : SchedulerProvider {
    override val computation: Scheduler
        get() = Schedulers.computation()

    override val io: Scheduler
        get() = Schedulers.io()

    override val single: Scheduler
        get() = Schedulers.single()

    override val ui: Scheduler
        get() = AndroidSchedulers.mainThread()
}
