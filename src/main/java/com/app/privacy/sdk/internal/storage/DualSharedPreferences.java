package com.app.privacy.sdk.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Preferences of one consent profile over the app's base preferences: values are written to the
 * profile's own file, named by the profile id, and read from it first, then from the base
 * preferences.
 */
public final class DualSharedPreferences implements SharedPreferences {

    private final SharedPreferences base;
    private final SharedPreferences profile;

    public DualSharedPreferences(Context context, SharedPreferences base, String profileId) {
        this.base = base;
        this.profile = context.getSharedPreferences(String.valueOf(profileId), Context.MODE_PRIVATE);
    }

    private SharedPreferences source(String key) {
        return profile.contains(key) ? profile : base;
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>(base.getAll());
        all.putAll(profile.getAll());
        return all;
    }

    @Override
    public String getString(String key, String defValue) {
        return source(key).getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return source(key).getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return source(key).getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return source(key).getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return source(key).getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return source(key).getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return profile.contains(key) || base.contains(key);
    }

    @Override
    public Editor edit() {
        return profile.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        profile.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        profile.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
