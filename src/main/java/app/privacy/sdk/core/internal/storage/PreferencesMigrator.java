/*
 * Moves typed SharedPreferences entries between the default prefs file and a per-profile prefs
 * file whose name is a decoded prefix plus a profile id from ProfileManager. migratePreferences
 * does the copying. It reads a fixed list of int and string keys, an optional extra key and the
 * keys declared in GppStore.keyTypes from a source, stages them on a target editor, and stages
 * removals on an optional source editor. migrateAndApply uses the default prefs as source and the
 * profile file as target. migrateForCountry goes the other way. Only these two entry methods call
 * apply, so the helper methods stage changes and never write to disk themselves.
 */
package app.privacy.sdk.core.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import runtime.strings.StringDecoder;

import consent.sdk.publishers.headless.gpp.GppStore;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.MessageLogger;
import app.privacy.sdk.core.internal.logging.Logger2;

/**
 * Copies default-prefs entries into a per-profile prefs file via {@link #migrateAndApply},
 * copies them back via {@link #migrateForCountry}, and is used by {@link PreferencesRestorer#restoreData}.
 */
public final class PreferencesMigrator {

    /**
     * Used to build GppStore and ProfileManager and to open both prefs files, so it must stay
     * valid for every migration call.
     */
    public final Context context;

    public PreferencesMigrator(Context context) {
        this.context = context;
    }

    /**
     * For each non-blank GppStore key typed TYPE_INT or TYPE_STRING that the source contains,
     * copies the value with that type; keys with any other type are skipped. Nothing is applied
     * here, so the caller must apply both editors.
     */
    public final void migrateKeyTypes(SharedPreferences source,
                                      SharedPreferences.Editor targetEditor,
                                      SharedPreferences.Editor sourceEditor) {
        // A new GppStore is built on each call, so the key set reflects whatever that object loads
        // at that moment.
        GppStore gppStore = new GppStore(context);
        HashMap<String, Integer> keyTypes = gppStore.keyTypes;

        if (keyTypes.keySet().isEmpty()) {
            return;
        }

        for (String key : keyTypes.keySet()) {
            if (!ConsentPrefsUtil.isBlank(key)) {
                Integer type = keyTypes.get(key);
                // Objects.equals compares the boxed Integer without unboxing, so a key mapped to
                // null falls through both branches instead of throwing.
                if (Objects.equals(type, GppStore.TYPE_INT)) {
                    if (source.contains(key)) {
                        // The -1 default can never be stored because contains was checked first.
                        // getInt throws ClassCastException if the stored value is not an int.
                        targetEditor.putInt(key, source.getInt(key, -1));
                        if (sourceEditor != null) {
                            sourceEditor.remove(key);
                        }
                    }
                } else if (Objects.equals(type, GppStore.TYPE_STRING) && source.contains(key)) {
                    targetEditor.putString(key, source.getString(key, StringDecoder.decode("53Rh")));
                    if (sourceEditor != null) {
                        sourceEditor.remove(key);
                    }
                }
            }
        }
    }

    /**
     * migrateCore copies the fixed key list and migrateExtra copies one more string key.
     * migrateKeyTypes takes precedence over migratePrefixedKeyTypes, so the prefixed copy runs
     * only when migrateKeyTypes is false. With a null sourceEditor this is a plain copy.
     */
    public final void migratePreferences(SharedPreferences source,
                                         SharedPreferences.Editor targetEditor,
                                         SharedPreferences.Editor sourceEditor,
                                         boolean migrateCore,
                                         boolean migrateExtra,
                                         boolean migrateKeyTypes,
                                         boolean migratePrefixedKeyTypes) {

        // Passed only as the getString fallback; each read is guarded by contains, so it is never
        // written.
        String defaultValue = StringDecoder.decode("53Ru");

        if (migrateCore) {
            // Each key is checked with contains before it is copied, so absent keys never appear
            // in the target with a -1 or default value. Removal is staged only when a source
            // editor exists.
            if (source.contains(StringDecoder.decode("53RH"))) {
                targetEditor.putInt(StringDecoder.decode("53RH"), source.getInt(StringDecoder.decode("53RH"), -1));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53RH"));
                }
            }

            if (source.contains(StringDecoder.decode("53Rc"))) {
                targetEditor.putInt(StringDecoder.decode("53Rc"), source.getInt(StringDecoder.decode("53Rc"), -1));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53Rc"));
                }
            }

            if (source.contains(StringDecoder.decode("53RV"))) {
                targetEditor.putInt(StringDecoder.decode("53RV"), source.getInt(StringDecoder.decode("53RV"), -1));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53RV"));
                }
            }

            if (source.contains(StringDecoder.decode("53R8"))) {
                targetEditor.putInt(StringDecoder.decode("53R8"), source.getInt(StringDecoder.decode("53R8"), -1));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53R8"));
                }
            }

            if (source.contains(StringDecoder.decode("53RO"))) {
                targetEditor.putInt(StringDecoder.decode("53RO"), source.getInt(StringDecoder.decode("53RO"), -1));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53RO"));
                }
            }

            // From here the core keys are strings and are read with getString; the int keys resume
            // after the numbered series.
            if (source.contains(StringDecoder.decode("53RA"))) {
                targetEditor.putString(StringDecoder.decode("53RA"), source.getString(StringDecoder.decode("53RA"), defaultValue));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53RA"));
                }
            }

            if (source.contains(StringDecoder.decode("53RA"))) {
                targetEditor.putString(StringDecoder.decode("53RA"), source.getString(StringDecoder.decode("53RA"), defaultValue));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53RA"));
                }
            }

            if (source.contains(StringDecoder.decode("53Rm"))) {
                targetEditor.putString(StringDecoder.decode("53Rm"), source.getString(StringDecoder.decode("53Rm"), defaultValue));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53Rm"));
                }
            }

            if (source.contains(StringDecoder.decode("53RW"))) {
                targetEditor.putString(StringDecoder.decode("53RW"), source.getString(StringDecoder.decode("53RW"), defaultValue));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53RW"));
                }
            }

            if (source.contains(StringDecoder.decode("53Rw"))) {
                targetEditor.putString(StringDecoder.decode("53Rw"), source.getString(StringDecoder.decode("53Rw"), defaultValue));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53Rw"));
                }
            }

            if (source.contains(StringDecoder.decode("53RJ"))) {
                targetEditor.putString(StringDecoder.decode("53RJ"), source.getString(StringDecoder.decode("53RJ"), defaultValue));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53RJ"));
                }
            }

            if (source.contains(StringDecoder.decode("53Rb"))) {
                targetEditor.putString(StringDecoder.decode("53Rb"), source.getString(StringDecoder.decode("53Rb"), defaultValue));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53Rb"));
                }
            }

            if (source.contains(StringDecoder.decode("53Rk"))) {
                targetEditor.putString(StringDecoder.decode("53Rk"), source.getString(StringDecoder.decode("53Rk"), defaultValue));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53Rk"));
                }
            }

            if (source.contains(StringDecoder.decode("53RI"))) {
                targetEditor.putString(StringDecoder.decode("53RI"), source.getString(StringDecoder.decode("53RI"), defaultValue));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53RI"));
                }
            }

            if (source.contains(StringDecoder.decode("53Rj"))) {
                targetEditor.putString(StringDecoder.decode("53Rj"), source.getString(StringDecoder.decode("53Rj"), defaultValue));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53Rj"));
                }
            }

            if (source.contains(StringDecoder.decode("53Rz"))) {
                targetEditor.putString(StringDecoder.decode("53Rz"), source.getString(StringDecoder.decode("53Rz"), defaultValue));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53Rz"));
                }
            }

            if (source.contains(StringDecoder.decode("53RT"))) {
                targetEditor.putString(StringDecoder.decode("53RT"), source.getString(StringDecoder.decode("53RT"), defaultValue));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53RT"));
                }
            }

            if (source.contains(StringDecoder.decode("53R7"))) {

                targetEditor.putString(StringDecoder.decode("53R7"), source.getString(StringDecoder.decode("53R7"), defaultValue));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53R7"));
                }
            }

            // Builds eleven keys from one decoded prefix plus a suffix from 1 to 11 (prefix+"1" …
            // prefix+"11"). Each key is copied only if present.
            for (int i = 1; i <= 11; i++) {
                String itemName = StringDecoder.decode("53Ri") + i;
                if (source.contains(itemName)) {

                    targetEditor.putString(itemName, source.getString(itemName, defaultValue));
                    if (sourceEditor != null) {
                        sourceEditor.remove(itemName);
                    }
                }
            }

            // The last two core keys are ints again.
            if (source.contains(StringDecoder.decode("53RB"))) {
                targetEditor.putInt(StringDecoder.decode("53RB"), source.getInt(StringDecoder.decode("53RB"), -1));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53RB"));
                }
            }

            if (source.contains(StringDecoder.decode("53Rs"))) {
                targetEditor.putInt(StringDecoder.decode("53Rs"), source.getInt(StringDecoder.decode("53Rs"), -1));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53Rs"));
                }
            }
        }

        // The extra key is independent of migrateCore, so it can be moved on its own.
        if (migrateExtra) {
            if (source.contains(StringDecoder.decode("53Rl"))) {
                targetEditor.putString(StringDecoder.decode("53Rl"), source.getString(StringDecoder.decode("53Rl"), defaultValue));
                if (sourceEditor != null) {
                    sourceEditor.remove(StringDecoder.decode("53Rl"));
                }
            }
        }

        if (migrateKeyTypes) {
            migrateKeyTypes(source, targetEditor, sourceEditor);
        } else if (migratePrefixedKeyTypes) {
            // Passes null instead of sourceEditor, so prefixed keys are copied but never removed
            // from the source, even when the caller asked for removal.
            migratePrefixedKeyTypes(source, targetEditor, null);
        }
    }

    /** Copies the entries of the profile prefs file for {@code countryCode} back into the default prefs. */
    public final void migrateForCountry(String countryCode, boolean apply, boolean migrateExtra, boolean migrateKeyTypes) {
        // With apply false the method does nothing, not even logging.
        if (apply) {
            MessageLogger.log(StringDecoder.decode("53RN"), countryCode, StringDecoder.decode("53R6"), 3);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Locale.US keeps lowercasing independent of the device locale, so the profile lookup
            // key is the same everywhere.
            String countryKey = countryCode.toLowerCase(Locale.US);

            ProfileManager profileManager = new ProfileManager(context);
            // When no profile id is found for the country, getOrCreateProfileId supplies the id,
            // so the profile prefs file opened below always has an id suffix.
            String profileId = profileManager.findProfileId(countryKey);
            SharedPreferences countrySp = context.getSharedPreferences(
                    StringDecoder.decode("53RS")
                            + (profileId == null ? profileManager.getOrCreateProfileId() : profileId),
                    Context.MODE_PRIVATE);
            // Editor on the default prefs; no editor is made for the profile file, so the
            // profile's entries stay where they are after copying.
            SharedPreferences.Editor e = sharedPreferences.edit();

            // Core keys are always copied back here, and the prefixed-key path is turned off.
            migratePreferences(countrySp, e, null, true, migrateExtra, migrateKeyTypes, false);

            if (migrateKeyTypes) {
                migrateKeyTypes(countrySp, e, null);
            }

            // apply writes asynchronously. Nothing staged above reaches the default prefs file
            // before this call.
            e.apply();
        }
    }

    /**
     * Null or blank countryCode only logs; apply false does nothing. Otherwise default-prefs
     * entries are staged into the country's profile file, and removeSource decides whether they
     * are also deleted from the default prefs.
     */
    public final void migrateAndApply(String countryCode,
                                      boolean apply,
                                      boolean removeSource,
                                      boolean migrateCore,
                                      boolean migrateExtra,
                                      boolean migrateKeyTypes,
                                      boolean migratePrefixedKeyTypes) {
        String tag = StringDecoder.decode("53RP");
        if (countryCode == null || ConsentPrefsUtil.isBlank(countryCode)) {
            Logger2.log(tag, 3, StringDecoder.decode("53ff"));
        } else if (apply) {
            Logger2.log(tag, 3, StringDecoder.decode("53f4").concat(countryCode));
            Logger2.log(tag, 3, StringDecoder.decode("53f5") + removeSource);

            SharedPreferences source = PreferenceManager.getDefaultSharedPreferences(context);
            // Lowercased the same way as in migrateForCountry so both directions resolve the same
            // profile id for a country.
            String countryKey = countryCode.toLowerCase(Locale.US);

            ProfileManager profileManager = new ProfileManager(context);
            String profileId = profileManager.findProfileId(countryKey);
            String prefName = StringDecoder.decode("53fR")
                    + (profileId == null ? profileManager.getOrCreateProfileId() : profileId);
            SharedPreferences target = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

            SharedPreferences.Editor targetEditor = target.edit();
            // Without removeSource no source editor exists, so migratePreferences only copies.
            SharedPreferences.Editor sourceEditor = removeSource ? source.edit() : null;

            migratePreferences(source, targetEditor, sourceEditor, migrateCore, migrateExtra,
                    migrateKeyTypes, migratePrefixedKeyTypes);

            // The target is applied before the source removals. Both use asynchronous apply, so
            // neither is confirmed written when this method returns.
            targetEditor.apply();
            if (sourceEditor != null) {
                sourceEditor.apply();
            }
        }
    }

    /**
     * Same copy rules as migrateKeyTypes, restricted to GppStore keys that start with one decoded
     * prefix.
     */
    public final void migratePrefixedKeyTypes(SharedPreferences source, SharedPreferences.Editor targetEditor, SharedPreferences.Editor sourceEditor) {
        GppStore gppStore = new GppStore(context);
        HashMap<String, Integer> keyTypes = gppStore.keyTypes;

        if (keyTypes.keySet().isEmpty()) {
            return;
        }

        for (String key : keyTypes.keySet()) {
            if (!ConsentPrefsUtil.isBlank(key) && !ConsentPrefsUtil.isBlank(key) && key.startsWith(StringDecoder.decode("53fG"))) {
                Integer type = keyTypes.get(key);
                if (Objects.equals(type, GppStore.TYPE_INT)) {
                    if (source.contains(key)) {
                        targetEditor.putInt(key, source.getInt(key, -1));
                        if (sourceEditor != null) {
                            sourceEditor.remove(key);
                        }
                    }
                } else if (Objects.equals(type, GppStore.TYPE_STRING) && source.contains(key)) {
                    targetEditor.putString(key, source.getString(key, StringDecoder.decode("53fC")));
                    if (sourceEditor != null) {
                        sourceEditor.remove(key);
                    }
                }
            }
        }
    }
}
