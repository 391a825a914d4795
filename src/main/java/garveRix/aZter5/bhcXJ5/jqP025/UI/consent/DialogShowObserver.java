/*
 * Holds off showing an AgeGateDialogFragment until the activity resumes. On the first ON_RESUME it
 * shows the dialog under a fixed tag and then unregisters itself, so each registration shows the
 * dialog once.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.consent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import runtime.strings.StringDecoder;

import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.AgeGateDialogFragment;

public final class DialogShowObserver implements LifecycleEventObserver {
    public final AgeGateDialogFragment dialog;
    public final FragmentActivity activity;

    public DialogShowObserver(FragmentActivity activity, AgeGateDialogFragment dialog) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // compareTo returns 0 only for the same enum constant, so every other lifecycle event is
        // ignored.
        if (event.compareTo(Lifecycle.Event.ON_RESUME) == 0) {
            this.dialog.show(this.activity.getSupportFragmentManager(), StringDecoder.decode("51RO"));
            this.activity.getLifecycle().removeObserver(this);
        }
    }
}
