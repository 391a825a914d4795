package app.common

import io.reactivex.rxjava3.core.Scheduler

/**
 * Implementations must supply computation, io, single and ui; timer falls back to computation
 * unless overridden.
 */
interface SchedulerProvider {

    val computation: Scheduler

    val io: Scheduler

    val single: Scheduler

    /**
    Use this scheduler for time-based actions for an event driven approach (e.g. Rx interval).
    It may be either backed by [computation] or an own pool.
     */
    val timer: Scheduler
        get() = computation

    /**
    Use this scheduler to interact with the UI. The action might be a user action like a click or a different background
    action emitting a UI update when it is finished.
     */
    val ui: Scheduler

    companion object {
        @JvmStatic
        val default: SchedulerProvider
            get() = DefaultSchedulers
    }
}
