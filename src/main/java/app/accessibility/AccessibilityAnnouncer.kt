package app.accessibility

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

import androidx.core.content.ContextCompat

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.Single

import javax.inject.Inject

/**
 * This is the class to perform actual accessibility announcements.
 */
open class AccessibilityAnnouncer @Inject constructor(
    private val context: Context
) {
    private val accessibilityManager = ContextCompat.getSystemService(context, AccessibilityManager::class.java)

    open fun announceStringAsync(resIds: IntArray, shouldInterrupt: Boolean = false) {
        // Despite the name, this blocks the calling thread until the announcement completes or is
        // skipped.
        announceString(resIds, shouldInterrupt).blockingAwait()
    }

    /**
     * Performs a [Completable] that will do the announcement when subscribed to.
     *
     * @param resIds The resource IDs to get strings from and announce
     * @param shouldInterrupt Whether the announcement should cancel any existing announcements
     *
     * @return A [Completable] that will perform an announcement when subscribed to.
     */
    open fun announceString(resIds: IntArray, shouldInterrupt: Boolean = false): Completable {
        // Strings are resolved when this method is called, not when the Completable is subscribed.
        return announceString(
            Array(resIds.size) { arrayIndex -> context.getString(resIds[arrayIndex]) },
            shouldInterrupt
        )
    }
    /**
     * Blocks like the resource-ID overload; the strings are announced as given.
     */
    open fun announceStringAsync(resIds: Array<String>, shouldInterrupt: Boolean = false) {
        announceString(resIds, shouldInterrupt).blockingAwait()
    }

    /**
     * Performs a [Completable] that will do the announcement when subscribed to.
     *
     * @param announcementText A list of strings to announce
     * @param shouldInterrupt Whether the announcement should cancel any existing announcements
     *
     * @return A [Completable] that will perform an announcement when subscribed to.
     */
    open fun announceString(
        announcementText: Array<String>,
        shouldInterrupt: Boolean = false
    ): Completable = Completable.fromAction {
        // Every string goes into one announcement event rather than one event per string.
        val event = AccessibilityEvent.obtain()
        event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT

        for (value in announcementText) {
            event.text.add(value)
        }

        // The manager is null when the system service is unavailable, and the event is then
        // dropped.
        accessibilityManager?.sendAccessibilityEvent(event)
    }
        .compose(whenEnabled())
        .compose(interruptBefore(shouldInterrupt))

    /**
     * Checks if there is at least 1 enabled accessibility service.
     */
    private fun hasEnabledService() = accessibilityManager?.getEnabledAccessibilityServiceList(
        AccessibilityServiceInfo.DEFAULT
    )?.isNotEmpty() == true

    /**
     * fromCallable defers the check to subscription, so every subscribe sees the current service
     * state.
     */
    private fun isEnabledSingle() = Single.fromCallable { hasEnabledService() }

    // Optionally interrupts ongoing announcements before running the upstream.
    private fun interruptBefore(shouldInterrupt: Boolean) = CompletableTransformer {
        // The interrupt runs before the announcement. Each has its own enabled check, so with no
        // service on, both complete without doing anything.
        if (shouldInterrupt) {
            interruptAnnouncement().andThen(it)
        } else {
            it
        }
    }

    // Runs the upstream only when an accessibility service is enabled.
    private fun whenEnabled() = CompletableTransformer { completable ->
        isEnabledSingle()
            .filter { it }
            .flatMapCompletable { completable }
    }

    /**
     * AccessibilityManager throws IllegalStateException when accessibility is off, so this call is
     * skipped when no service is enabled.
     */
    open fun interruptAnnouncement(): Completable = Completable.fromAction {
        accessibilityManager?.interrupt()
    }.compose(whenEnabled())

    /**
     * Performs an arbitrary event.
     *
     * @param event The event to send
     *
     * @return A [Completable] that will perform an event when subscribed to.
     */
    open fun sendEvent(event: AccessibilityEvent): Completable = Completable.fromAction {
        // The caller's event is sent only if a service is enabled at subscription time.
        accessibilityManager?.sendAccessibilityEvent(event)
    }.compose(whenEnabled())

    /**
     * Checks if the announcer is enabled. Means that there is at least 1 enabled service.
     *
     * @return If accessibility is enabled at all
     */
    open fun isEnabled(): Boolean = hasEnabledService()
}
