/*
 * Implements SharedPreferences.Editor over two inner editors. Each write or removal is routed by
 * whether ConfigKeys.knownKeys contains its key, while clear, apply and commit act on both
 * editors. Every mutator returns this wrapper, not the inner editor, so chained calls keep the
 * routing.
 */
package com.app.privacy.sdk.internal.storage;

import android.content.SharedPreferences;

import java.util.Set;

import sdk.consent.core.main.internal.keys.ConfigKeys;

// Writes known keys to the second preferences file and all other keys to the first.
public final class DualEditor implements SharedPreferences.Editor {
    public final SharedPreferences.Editor primaryEditor;
    public final SharedPreferences.Editor secondaryEditor;

    public DualEditor(SharedPreferences sharedPreferences, SharedPreferences sharedPreferences2) {
        // Both editors are created once, here, and collect edits until apply or commit.
        this.primaryEditor = sharedPreferences.edit();
        this.secondaryEditor = sharedPreferences2.edit();
    }

    @Override
    public final void apply() {
        // The primary editor is applied before the secondary; each apply is asynchronous on its
        // own, so the two files are not updated atomically.
        primaryEditor.apply();
        secondaryEditor.apply();
    }

    @Override
    public final SharedPreferences.Editor clear() {
        // clear marks both files for clearing whatever keys were put; under Android editor rules
        // the clear happens first on apply or commit, before this editor's puts.
        primaryEditor.clear();
        secondaryEditor.clear();
        return this;
    }

    @Override
    public final boolean commit() {
        // Both commits run even if the first fails, because each result is stored before the &&.
        // True means both succeeded, while false may mean one file was written and the other was
        // not.
        boolean primaryCommitted = primaryEditor.commit();
        boolean secondaryCommitted = secondaryEditor.commit();
        return primaryCommitted && secondaryCommitted;
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String str, boolean z) {
        (ConfigKeys.knownKeys.contains(str) ? secondaryEditor : primaryEditor).putBoolean(str, z);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putFloat(String str, float f) {
        (ConfigKeys.knownKeys.contains(str) ? secondaryEditor : primaryEditor).putFloat(str, f);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putInt(String str, int i) {
        (ConfigKeys.knownKeys.contains(str) ? secondaryEditor : primaryEditor).putInt(str, i);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putLong(String str, long j) {
        (ConfigKeys.knownKeys.contains(str) ? secondaryEditor : primaryEditor).putLong(str, j);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putString(String str, String str2) {
        (ConfigKeys.knownKeys.contains(str) ? secondaryEditor : primaryEditor).putString(str, str2);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String str, Set<String> set) {
        (ConfigKeys.knownKeys.contains(str) ? secondaryEditor : primaryEditor).putStringSet(str, set);
        return this;
    }

    @Override
    public final SharedPreferences.Editor remove(String str) {
        (ConfigKeys.knownKeys.contains(str) ? secondaryEditor : primaryEditor).remove(str);
        return this;
    }
}
