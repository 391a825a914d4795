package app.config2.capture

import android.content.Context
import android.content.DialogInterface

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.config2.R

/**
 * A helper class that only shows its [AlertDialog] while the lifecycle owner is resumed
 * and dismisses it when the owner is paused, stopped or destroyed.
 */
class AlertDialogHelper private constructor(
    private val dialogBuilder: (Context) -> AlertDialog.Builder = { AlertDialog.Builder(it) },
    private val lifecycleOwner: LifecycleOwner,
    private val context: Lazy<Context>,
) : LifecycleObserver {

    constructor(
        activity: AppCompatActivity,
        dialogBuilder: (Context) -> AlertDialog.Builder = { AlertDialog.Builder(it) },
    ) : this(
        dialogBuilder = dialogBuilder,
        lifecycleOwner = activity,
        context = lazy { activity },
    )

    // The context is resolved on first use, so the fragment need not be attached yet, but it must
    // be by the first show call, since requireContext throws otherwise.
    constructor(
        fragment: Fragment,
        dialogBuilder: (Context) -> AlertDialog.Builder = { AlertDialog.Builder(it) },
    ) : this(
        dialogBuilder = dialogBuilder,
        lifecycleOwner = fragment,
        context = lazy { fragment.requireContext() },
    )

    private val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> dialog?.show()
            // Dismissing keeps the reference, so the same dialog is shown again on the next
            // ON_RESUME.
            Lifecycle.Event.ON_DESTROY, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_PAUSE -> dialog?.dismiss()
            else -> {}
        }
    }
    private var dialog: AlertDialog? = null

    // addObserver replays events up to the owner's current state, so an already resumed owner
    // sends ON_RESUME here; dialog is still null then, so nothing shows.
    init {
        lifecycleOwner.lifecycle.addObserver(observer)
    }

    /**
     * Immediately show a dialog if the lifecycle owner belonging to this [AlertDialogHelper]
     * is resumed, or else keep the dialog un-shown until it resumes.
     *
     * @param titleResId String resource shown on title holder
     * @param messageResId The message to show inside the dialog
     * @param positiveButtonResId String resource for the positive action button.
     * @param positiveButtonAction A callback for the positive button click.
     * @param negativeButtonResId String resource for the negative action button.
     * @param cancelable whether the alert can be dismissed by touches outside the dialog or by pressing back key.
     * @param negativeButtonAction A callback for the negative button click.
     */
    fun show(
        @StringRes titleResId: Int? = null,
        @StringRes messageResId: Int,
        @StringRes positiveButtonResId: Int = R.string.ixsafen_ok,
        @StringRes negativeButtonResId: Int? = null,
        cancelable: Boolean = false,
        negativeButtonAction: (DialogInterface.() -> Unit)? = null,
        positiveButtonAction: DialogInterface.() -> Unit = { dismiss() },
    ) {
        val title = titleResId?.let { context.value.getString(it) }
        val msg = context.value.getString(messageResId)
        return show(
            title = title,
            message = msg,
            positiveButtonResId = positiveButtonResId,
            negativeButtonResId = negativeButtonResId,
            cancelable = cancelable,
            negativeButtonAction = negativeButtonAction,
            positiveButtonAction = positiveButtonAction,
        )
    }

    /**
     * Immediately show a dialog if the lifecycle owner belonging to this [AlertDialogHelper]
     * is resumed, or else keep the dialog un-shown until it resumes.
     *
     * @param title Text shown on title holder
     * @param message The text to show inside the dialog
     * @param positiveButtonResId String resource for the positive action button.
     * @param positiveButtonAction A callback for the positive button click.
     * @param negativeButtonResId String resource for the negative action button.
     * @param cancelable whether the alert can be dismissed by touches outside the dialog or by pressing back key.
     * @param negativeButtonAction A callback for the negative button click.
     */
    fun show(
        title: String? = null,
        message: String,
        @StringRes positiveButtonResId: Int = R.string.ixsafen_ok,
        @StringRes negativeButtonResId: Int? = null,
        cancelable: Boolean = false,
        negativeButtonAction: (DialogInterface.() -> Unit)? = null,
        positiveButtonAction: DialogInterface.() -> Unit = { dismiss() },
    ) {
        // Each call builds a new dialog with the supplied builder factory.
        val dialog = dialogBuilder
            .invoke(context.value)
            .setTitle(title)
            .setCancelable(cancelable)
            .setMessage(message)
            .setPositiveButton(positiveButtonResId) { dialog, _ ->
                positiveButtonAction.invoke(dialog)
            }
            .apply {
                // The negative button is added only when both its text and its action are given.
                if (negativeButtonResId != null && negativeButtonAction != null) {
                    setNegativeButton(negativeButtonResId) { dialog, _ ->
                        negativeButtonAction.invoke(dialog)
                    }
                }
            }
            .create()
        // Only the latest dialog is tracked; lifecycle events and dismiss() act on it alone.
        this.dialog = dialog
        // Otherwise the stored dialog waits for the observer's next ON_RESUME.
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
            dialog.show()
        }
    }

    /**
     * Dismiss the dialog if there is one and drop it
     */
    fun dismiss() {
        dialog?.dismiss()
        // Clearing the reference stops later ON_RESUME events from showing it again.
        dialog = null
    }

    /**
     * Use this for testing only
     */
    @VisibleForTesting
    internal fun isShowing(): Boolean {
        // False when no dialog is held.
        return dialog?.isShowing == true
    }
}
