/*
 * Retries a ConsentPreferencesFragment that ConsentDialogLauncher could not show because of an
 * IllegalStateException. On the first ON_RESUME it shows the sheet under a fixed tag and then
 * removes itself.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.consent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import runtime.strings.StringDecoder;

import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.ConsentPreferencesFragment;

public final class SheetShowObserver implements LifecycleEventObserver {
    public final ConsentPreferencesFragment sheet;
    public final FragmentActivity activity;

    public SheetShowObserver(FragmentActivity activity, ConsentPreferencesFragment sheet) {
        this.sheet = sheet;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event.compareTo(Lifecycle.Event.ON_RESUME) == 0) {
            this.sheet.show(this.activity.getSupportFragmentManager(), StringDecoder.decode("51Q"));
            // Unregistering right after the show keeps later resumes from showing the sheet again.
            this.activity.getLifecycle().removeObserver(this);
        }
    }
}
