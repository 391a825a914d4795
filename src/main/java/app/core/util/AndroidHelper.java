/*
 * Static Android helpers that the rest of the app calls without holding any instance state, apart
 * from a shared set of activities that currently show a passphrase prompt. They cover building a
 * relaunch intent from the current activity, copying and deleting files, package and
 * install-permission queries, reading and writing shared preferences from JSON or Base64, and
 * device and carrier identifiers. The passphrase prompt is asynchronous: the caller gets true at
 * once, and the outcome comes back later through NativeBridge.onPassphraseResult, tagged with the
 * caller's userData. Context-dependent helpers get the application context from AppContextHolder
 * rather than taking one as a parameter.
 */
package app.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.NativeBridge;
import app.core.AppContextHolder;
import runtime.hooks.lifecycle.ActivityLifecycleTracker;
import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers use the class directly and never create an instance.
 */
public class AndroidHelper {

    // Activities that currently show the passphrase prompt
    private static Set<WeakReference<Activity>> activitiesWithPromptForPassphrase = null;

    public static boolean isAndroid10OrNewer()  {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Maps the current activity's class to a target class by removing the suffix endsWith, then
     * copies the incoming intent onto an intent for that class. For example, a class named
     * a.b.FooStub with suffix "Stub" targets a.b.Foo. If the name does not end with the suffix,
     * the activity's own class is the target. Returns null when the target class cannot be loaded.
     */
    public static Intent buildLauncherIntent(Activity activity, String endsWith) {

        Intent launcherIntent = null;
        Intent originatingIntent = activity.getIntent();

        String classNameString = activity.getClass().getName();

        if(classNameString.endsWith(endsWith))
        {
            classNameString = classNameString.substring(0, classNameString.length() - endsWith.length());
        }

        try {
            Class<?> launcherClass = Class.forName(classNameString);
            launcherIntent = new Intent(activity, launcherClass);

            if (originatingIntent != null) {
                Uri data = originatingIntent.getData();

                // setData and setType each clear the other, so only one is applied: the data URI
                // if there is one, otherwise the MIME type.
                if (data != null) {
                    launcherIntent.setData(data);
                }
                else {
                    launcherIntent.setType(originatingIntent.getType());
                }

                launcherIntent.putExtras(originatingIntent);
                launcherIntent.setClipData(originatingIntent.getClipData());
                launcherIntent.setAction(originatingIntent.getAction());
                launcherIntent.setSourceBounds(originatingIntent.getSourceBounds());

                if (originatingIntent.getPackage() != null) {
                    launcherIntent.setPackage(originatingIntent.getPackage());
                }

                if(originatingIntent.getSelector() != null) {
                    launcherIntent.setSelector(originatingIntent.getSelector());
                }

                Set<String> originatingIntentCategories = originatingIntent.getCategories();
                // A launcher start gets its flags replaced so an existing task is brought to the
                // front. Any other start keeps the caller's flags unchanged.
                if(originatingIntentCategories != null && originatingIntentCategories.contains(Intent.CATEGORY_LAUNCHER)) {
                    launcherIntent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                else {
                    launcherIntent.setFlags(originatingIntent.getFlags());
                }
            }
        }
        catch(ClassNotFoundException cnfe) {}

        return launcherIntent;
    }

    /**
     * Any existing destination is removed and its parent directories are created before copying.
     * The input stream is handed off, and copyStreamToFile or copyStream closes it.
     */
    public static void copyFile(File sourceFile, File destinationFile) throws IOException {
        destinationFile.delete();
        destinationFile.getParentFile().mkdirs();

        copyStreamToFile(new FileInputStream(sourceFile), destinationFile);
    }

    /**
     * Returns false when the check throws or when the install setting is off. On API 26 and later
     * the answer comes from the package manager's per-app permission. Below that, the answer comes
     * from a global setting.
     */
    public static boolean canInstallPackages() {
        boolean result = false;
        Context context = AppContextHolder.get();

        if (AndroidHelper.isAndroid8OrNewer()) {
            PackageManager pm = context.getPackageManager();
            try {
                // Invoked reflectively so the call also links against older SDKs
                Method reqPackageInstalls = PackageManager.class.getMethod("canRequestPackageInstalls");
                result = (boolean)reqPackageInstalls.invoke(pm);
            } catch (Exception e) {
                ReflectionHelper.logException(e, false);
            }
        }
        else {
            // Devices whose manufacturer equals the decoded value (compared ignoring case) always
            // report false. Other devices report true only when the setting reads exactly 1, and a
            // missing setting counts as 0.
            if(!StringDecoder.decode("RfQZ").equalsIgnoreCase(Build.MANUFACTURER)) {
                int unknownSources = Settings.Global.getInt(context.getContentResolver(), StringDecoder.decode("RfQy"), 0);
                if(unknownSources == 1) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Copies in 2048-byte chunks until read returns -1, then flushes. Both streams are closed in
     * the finally block even if a read or write throws. If either argument is null, nothing is
     * read and neither stream is closed.
     */
    public static void copyStream(FileInputStream inputStream, FileOutputStream outputStream) throws IOException {
        if(inputStream == null || outputStream == null) { return; }

        try {
            byte[] buffer = new byte[2048];
            int length = 0;

            while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.flush();
        }
        finally {
            try { inputStream.close(); } catch (Exception e1) { }
            try { outputStream.close(); } catch (Exception e1) { }
        }
    }

    /**
     * Deletes depth-first, so each directory is emptied before its own delete. The children's
     * results are ignored, and the return value only says whether path itself was removed. A
     * directory that still holds an undeletable child returns false because delete fails on a
     * non-empty directory.
     */
    public static boolean deleteRecursive(File path) {
        if(path == null) {
            return false;
        }

        if (path.isDirectory()) {
            for (File child:path.listFiles()) {
                deleteRecursive(child);
            }
        }

        return path.delete();
    }

    /**
     * Returns the package's installed APK location. If the package is not installed, it returns a
     * decoded fallback string instead of throwing.
     */
    public static String getApkPath(String packageName){
        Context context = AppContextHolder.get();

        PackageManager manager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return applicationInfo.sourceDir;
        }
        catch (PackageManager.NameNotFoundException e) {
            return StringDecoder.decode("RfQ5");
        }
    }

    public static boolean isAndroid13OrNewer() {
        return Build.VERSION.SDK_INT >= 33;
    }

    private static String getDeviceSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * Always returns true at once, because the dialog is posted to the main looper. The real
     * outcome arrives later through NativeBridge.onPassphraseResult with the same userData. An
     * empty server name is replaced by a decoded default before being used in the message.
     */
    public static boolean showPassphraseDialog(String serverName, final long userData){

        final String finalServerName = (serverName.length() <= 0) ? StringDecoder.decode("RfQp") : serverName;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Activity owningActivity = ActivityLifecycleTracker.getCurrentActivity();
                // With no current activity the runnable just ends, and no result is reported for
                // this request.
                if(owningActivity == null) { return; }

                final WeakReference<Activity> weakUsedActivity = new WeakReference<Activity>(owningActivity);
                if(activitiesWithPromptForPassphrase == null) {
                    activitiesWithPromptForPassphrase = new HashSet<>();
                }
                else
                {
                    // While scanning, references whose activity has been collected are pruned. If
                    // the current activity already has a prompt open, this request fails at once
                    // and no second dialog is shown.
                    Iterator<WeakReference<Activity>> iterator = activitiesWithPromptForPassphrase.iterator();
                    while(iterator.hasNext()) {
                        WeakReference<Activity> weakActivity = iterator.next();
                        if(weakActivity.get() == null) {
                            iterator.remove();
                        }
                        else if(weakActivity.get() == weakUsedActivity.get()) {
                            NativeBridge.onPassphraseResult(false, StringDecoder.decode("RfQ2"), userData);
                            return;
                        }
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(owningActivity);
                builder.setTitle(StringDecoder.decode("RfQn"));
                builder.setMessage(finalServerName + StringDecoder.decode("RfQQ"));

                final EditText passphraseEditText = new EditText(owningActivity);
                passphraseEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                builder.setView(passphraseEditText);

                DialogInterface.OnClickListener okOnClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // WeakReference uses identity equality, so contains matches only the exact
                        // weakUsedActivity object captured here. Removing it after reporting makes
                        // the dismiss that follows OK find nothing, so no second, failing result
                        // is sent.
                        if(activitiesWithPromptForPassphrase.contains(weakUsedActivity)) {
                            NativeBridge.onPassphraseResult(true, passphraseEditText.getText().toString(), userData);
                            activitiesWithPromptForPassphrase.remove(weakUsedActivity);
                        }
                    }
                };
                builder.setPositiveButton(StringDecoder.decode("RfQ9"), okOnClickListener);

                DialogInterface.OnClickListener cancelOnClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(activitiesWithPromptForPassphrase.contains(weakUsedActivity)) {
                            NativeBridge.onPassphraseResult(false, StringDecoder.decode("RfQq"), userData);
                            activitiesWithPromptForPassphrase.remove(weakUsedActivity);
                        }

                        // cancel triggers the OnCancelListener below, but the entry was already
                        // removed, so that listener stays silent.
                        dialog.cancel();
                    }
                };
                builder.setNegativeButton(StringDecoder.decode("RfQ3"), cancelOnClickListener);

                AlertDialog alertDialog = builder.create();
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        // Back presses and outside touches cancel without a button click, and this
                        // listener reports those.
                        if(activitiesWithPromptForPassphrase.contains(weakUsedActivity)) {
                            NativeBridge.onPassphraseResult(false, StringDecoder.decode("RfQX"), userData);
                            activitiesWithPromptForPassphrase.remove(weakUsedActivity);
                        }
                    }
                });

                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                    public void onDismiss(DialogInterface dialog){
                        // This is the fallback for any dismissal that no button or cancel listener
                        // handled first, for example one caused by the activity going away.
                        if(activitiesWithPromptForPassphrase.contains(weakUsedActivity)) {
                            NativeBridge.onPassphraseResult(false, StringDecoder.decode("RfQe"), userData);
                            activitiesWithPromptForPassphrase.remove(weakUsedActivity);
                        }
                    }
                });

                // The entry must be added before show, because every listener checks membership
                // before reporting.
                activitiesWithPromptForPassphrase.add(weakUsedActivity);
                alertDialog.show();
            }
        });

        return true;
    }

    public static boolean isAndroid8OrNewer()  {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * A null bundle is returned as is. Each JSON value is stored as a string via getString, so
     * {"n":1} becomes the string "1". If the JSON does not parse, the bundle is returned without
     * changes.
     */
    public static Bundle addJsonToBundle(Bundle bundle, String json) {
        if(bundle == null) {
            return bundle;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);

            Iterator<String> iterator = jsonObject.keys();
            while(iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.getString(key);
                bundle.putString(key, value);
            }

        } catch (JSONException e) {
        }

        return bundle;
    }

    /**
     * Any name the package manager does not know gives false, as does a null name.
     */
    public static boolean isPackageInstalled(String packageName) {
        Context context = AppContextHolder.get();
        PackageManager packageManager = context.getPackageManager();

        if(packageName == null) { return false; }

        boolean result = true;
        try {
            packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }

        return result;
    }

    public static int getArtVersionCode() {
        Context context = AppContextHolder.get();
        PackageManager packageManager = context.getPackageManager();

        int result = 0;

        try {
            // MATCH_APEX lets the query see the ART module, which is delivered as an APEX package.
            // The result stays 0 when that package is not found.
            result = packageManager.getPackageInfo("com.google.android.art", PackageManager.MATCH_APEX).versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {

        }

        return result;
    }

    /**
     * The support-library class name is built from prefix, so callers can point at a relocated
     * copy. The call is made reflectively with the fixed request code 6547, which is the code the
     * activity's permission-result callback will see. Any failure is only logged.
     */
    public static void requestActivityPermissions(String prefix, Activity activity, String[] permissions)
    {
        try {
            Class<?> ActivityCompat = Class.forName(prefix + "android.support.v4.app.ActivityCompat");
            Method requestPermissions = ActivityCompat.getMethod("requestPermissions", Activity.class, String[].class, int.class);
            requestPermissions.invoke(null, activity, permissions, 6547);
        }
        catch (Exception e) {
            ReflectionHelper.logException(e, false);
        }
    }

    /**
     * Joins entries as key="value" separated by ", ", in the map's iteration order. For example, a
     * map holding a→1 then b→2 gives a="1", b="2". The separator is added only when another entry
     * follows, so there is no trailing comma.
     */
    public static <T,U> String mapToAttributeString(Map<T,U> values) {
        StringBuilder builder = new StringBuilder();

        Iterator<Map.Entry<T,U>> iterator = values.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<T,U> entry = iterator.next();
            builder.append(entry.getKey());
            builder.append('=').append('"');
            builder.append(entry.getValue());
            builder.append('"');

            if(iterator.hasNext()) {
                builder.append(',').append(' ');
            }
        }

        return builder.toString();
    }

    private static String getDefaultCarrierName() {
        return StringDecoder.decode("RfQv");
    }

    /**
     * Returns the network operator code, or the decoded fallback when the telephony service or the
     * code is unavailable.
     */
    private static String getCarrierCode() {
        String result = StringDecoder.decode("RfQM");

        Context context = AppContextHolder.get();
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringDecoder.decode("RfQF"));
        if(telephonyManager == null) { return result; }

        String temp = telephonyManager.getNetworkOperator();
        if(!TextUtils.isEmpty(temp)) {
            result = temp;
        }

        return result;
    }

    public static void saveJsonToPreferences(JSONObject jsonObject, Context context) {
        saveJsonToPreferences(jsonObject, context, StringDecoder.decode("RfQx"));
    }

    /**
     * Every key is written under prefix+key, overwriting any old value. The bare key is written
     * only while its stored value still equals the type's default used here (null, false, -1 or
     * -1.0f). For example, saving {"x":5} and later {"x":7} leaves prefix+"x"=7 but bare "x"=5.
     */
    public static void saveJsonToPreferences(JSONObject jsonObject, Context context, String prefix) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor preferencesEditor = sharedPref.edit();

        Iterator<String> iterator = jsonObject.keys();
        while(iterator.hasNext()) {
            String key = iterator.next();

            try {
                Object jsonValue =  jsonObject.get(key);

                String preferenceKey = prefix + key;
                if(jsonValue instanceof String) {
                    preferencesEditor.putString(preferenceKey, (String)jsonValue);
                    // The check reads committed preferences, not edits pending in this editor, so
                    // a duplicate key later in the same object cannot see this write.
                    if(sharedPref.getString(key, null) == null) {
                        preferencesEditor.putString(key, (String)jsonValue);
                    }
                }
                else if(jsonValue instanceof Boolean) {
                    preferencesEditor.putBoolean(preferenceKey, (boolean)jsonValue);
                    if(sharedPref.getBoolean(key, false) == false) {
                        preferencesEditor.putBoolean(key, (boolean)jsonValue);
                    }
                }
                else if(jsonValue instanceof Integer) {
                    preferencesEditor.putInt(preferenceKey, (int)jsonValue);
                    if(sharedPref.getInt(key, -1) == -1) {
                        preferencesEditor.putInt(key, (int)jsonValue);
                    }
                }
                else if(jsonValue instanceof Float) {
                    preferencesEditor.putFloat(preferenceKey, (float)jsonValue);
                    if(sharedPref.getFloat(key, -1.0f) == -1.0f) {
                        preferencesEditor.putFloat(key, (float)jsonValue);
                    }
                }
                else {
                    preferencesEditor.putString(preferenceKey, jsonValue.toString());
                    if(sharedPref.getString(key, null) == null) {
                        preferencesEditor.putString(key, jsonValue.toString());
                    }
                }
            } catch (JSONException e) {
                ReflectionHelper.logException(e, false);
            }
        }

        // apply stores the edits in memory at once and writes them to disk asynchronously. A key
        // whose read threw is only logged and skipped.
        preferencesEditor.apply();
    }

    public static List<String> getInstalledPackageNames() {
        Context context = AppContextHolder.get();
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        List<String> packageNames = new ArrayList<>();

        for (ApplicationInfo packageInfo : packages) {
            packageNames.add(packageInfo.packageName);
        }

        return packageNames;
    }

    /**
     * Each bundle value goes through JSONObject.wrap, which converts collections, arrays and
     * primitives. A key whose put throws is skipped, and the rest are kept.
     */
    public static String bundleToJson(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();

        for (String key : bundle.keySet()) {
            try {
                jsonObject.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (JSONException e) {

            }
        }

        return jsonObject.toString();
    }

    /**
     * Reads a Base64 string stored by putBase64Preference and decodes it. When there is no context
     * or the key is missing, it returns the bytes of the decoded default string instead.
     */
    public static byte[] getBase64Preference(String key) {
        Context context = AppContextHolder.get();

        String base64EncodedString = getDefaultEncodedString();
        if(context != null) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            base64EncodedString = sharedPref.getString(key, getDefaultEncodedString());
        }

        return Base64.decode(base64EncodedString, Base64.DEFAULT);
    }

    /**
     * If the output file cannot be opened, the input stream is closed here and the exception is
     * rethrown. Otherwise copyStream takes over closing both streams.
     */
    public static void copyStreamToFile(FileInputStream inputStream, File destinationFile) throws IOException {
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(destinationFile);
        }
        catch (IOException e) {
            try { inputStream.close(); } catch (Exception e1) { }
            throw e;
        }
        copyStream(inputStream, outputStream);
    }

    private static String getDefaultEncodedString() {
        // The decoded default is turned into bytes with the platform's default charset before
        // encoding.
        return Base64.encodeToString(StringDecoder.decode("RfQR").getBytes(), Base64.DEFAULT);
    }

    /**
     * Does nothing without a context. The value is stored as Base64 text under key, which is the
     * format getBase64Preference expects.
     */
    public static void putBase64Preference(String key, byte[] databaseBuffer) {
        Context context = AppContextHolder.get();
        if(context == null) { return; }

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();

        String base64EncodedString = Base64.encodeToString(databaseBuffer, Base64.DEFAULT);
        editor.putString(key, base64EncodedString);
        editor.apply();
    }

    /**
     * Unlike getCarrierCode, this checks for a null context. It falls back to the default name
     * when there is no telephony service or the operator name is empty.
     */
    private static String getCarrierName() {
        Context context = AppContextHolder.get();
        String result;
        TelephonyManager telephonyManager = (context==null) ? null : (TelephonyManager)context.getSystemService(StringDecoder.decode("RfQf"));
        if(telephonyManager == null) {
            result = getDefaultCarrierName();
        }
        else {
            String tempOperatorName = telephonyManager.getNetworkOperatorName();
            if(TextUtils.isEmpty(tempOperatorName)) {
                result = getDefaultCarrierName();
            }
            else {
                result = tempOperatorName;
            }
        }

        return result;
    }

    /**
     * The decoded fallback is used both when there is no context and when the secure setting
     * returns null, so the method never returns null.
     */
    public static String getAndroidId() {
        String result = StringDecoder.decode("RfQG");
        Context context = AppContextHolder.get();
        if(context != null) {
            result = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode("RfQC"));
        }

        if(result == null)
        {
            result = StringDecoder.decode("RfQG");
        }

        return result;
    }
}
