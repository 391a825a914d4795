package app.config2.capture

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.roundToLong

fun <T : Any> T.asSingle(): Single<T> = Single.just(this)

fun <T : Any> T.defer(): Single<T> = Single.just(this)

inline fun <reified T : Any> Observable<*>.cast() = cast(T::class.java)
inline fun <reified T : Any> Observable<*>.filterIsInstance(): Observable<T> =
    filter { it is T }.cast()

inline fun <reified T : Any> Observable<*>.filterIsNotInstance(): Observable<Any> =
    filter { it !is T }.cast()

inline fun <reified T : Any> Flowable<*>.filterIsInstance(): Flowable<T> =
    ofType(T::class.java)

/**
 * Resubscribes at most retryCount times, each time after retryDelay on the given scheduler.
 */
fun <T : Any> Single<T>.retryWithDelay(
    retryCount: Long,
    retryDelay: Long,
    timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
    scheduler: Scheduler
): Single<T> =
    retryWhen { it.take(retryCount).delay(retryDelay, timeUnit, scheduler) }

/**
 * Automatically retry on failure. Each successive retry will be delayed by retryFactor ^ retry(seconds). For example, the item will be retried on intervals of 2(1), 2(2), 2(3)... seconds up to maxNumberOfRetries.
 * ```
 * Observable.just("foo")
 * .retryWithBackoff(scheduler = Schedulers.io())
 * ```
 *
 * @param retryFactor Factor to multiply delay for each successive retry.
 * @param maxNumberOfRetries Max number of retries before giving up and propagating the exception.
 */
fun <T : Any> Observable<T>.retryWithBackoff(
    retryFactor: Int = 2,
    maxNumberOfRetries: Int = 3,
    scheduler: Scheduler,
    skipRetry: (e: Throwable) -> Boolean = {false}
): Observable<T> = retryWhen {
    // Pairs each error with its attempt number, 1 to maxNumberOfRetries + 1. The extra slot marks
    // the attempt that gives up, and skipRetry rethrows at once.
    it.zipWith(Observable.range(1, maxNumberOfRetries + 1)) { t1: Throwable, t2: Int -> t1 to t2 }
        .flatMap { (e, t) ->
            if (t == maxNumberOfRetries + 1 || skipRetry(e)) Observable.error<Long>(e)
            else Observable.timer(retryFactor.toDouble().pow(t).roundToLong(), TimeUnit.SECONDS, scheduler)
        }

}

/**
 * Lets callers write `disposables += disposable`.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
