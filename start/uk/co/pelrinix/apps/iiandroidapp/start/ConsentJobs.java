package uk.co.pelrinix.apps.iiandroidapp.start;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

import com.telnemex.sdk.core.api.model.ConsentResult;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.Callback2;

/**
 * The host's part of the consent jobs (C1-C3, C9-C13): the app's JavaScript side calls the facade
 * ConsentManager and prints what it answers and what is stored.
 */
final class ConsentJobs {

    private ConsentJobs() {
    }

    static void run(String job, Activity main) throws Exception {
        Context context = main.getApplicationContext();
        ConsentManager sdk = new ConsentManager(context);
        switch (job) {
            case "C1":
                start(sdk, System.getProperty("domainId", ""), System.getProperty("domainUrl", "cdn.example"));
                start(sdk, System.getProperty("domainId2", "domain-1"), System.getProperty("domainUrl", "cdn.example"));
                offline(sdk, context, System.getProperty("offlineData", "src/test/resources/consent/offline-data.json"));
                break;
            case "C9":
                offline(sdk, context, System.getProperty("offlineData", "src/test/resources/consent/offline-data.json"));
                change(sdk, context, System.getProperty("purpose", "C0002"), Boolean.parseBoolean(System.getProperty("consent", "true")),
                        System.getProperty("consentType", "5rGU"));
                break;
            case "C3":
                offline(sdk, context, System.getProperty("offlineData", "src/test/resources/consent/offline-data.json"));
                androidx.appcompat.app.AppCompatActivity host = hostActivity();
                sdk.addEventListener(printingListener(job));
                sdk.showPreferenceCenterUI(host);
                android.view.View sheet = screen(host, job);
                Start.show(host, job);
                if (sheet != null) {
                    // The user confirms their choices.
                    click(sheet, System.getProperty("button", "Confirm my choices"), job);
                    screen(host, job);
                    printPrefs("SDK store", new com.app.privacy.sdk.internal.storage.SharedStore(context).getPrefs());
                }
                return;
            case "C2":
                offline(sdk, context, System.getProperty("offlineData", "src/test/resources/consent/offline-data.json"));
                // The host's UI settings: colours, border and corners of the banner's buttons.
                String ux = System.getProperty("uxParams", "src/test/resources/consent/ux-params.json");
                sdk.setOTUXParams(new garveRix.aZter5.bhcXJ5.jqP025.links.UxParams(
                        new JSONObject(new String(Files.readAllBytes(Paths.get(ux)), StandardCharsets.UTF_8)), null));
                androidx.appcompat.app.AppCompatActivity bannerHost = hostActivity();
                sdk.addEventListener(printingListener(job));
                sdk.showBannerUI(bannerHost);
                android.view.View banner = screen(bannerHost, job);
                Start.show(bannerHost, job);
                if (banner != null) {
                    // The user accepts all, rejects all or closes the banner.
                    click(banner, System.getProperty("button", "Accept all"), job);
                    screen(bannerHost, job);
                    System.out.println("[C2] group status C0001 " + sdk.getConsentStatusForGroupId("C0001")
                            + ", C0002 " + sdk.getConsentStatusForGroupId("C0002") + ", C0004 " + sdk.getConsentStatusForGroupId("C0004"));
                    printPrefs("SDK store", new com.app.privacy.sdk.internal.storage.SharedStore(context).getPrefs());
                }
                return;
            case "C11":
                offline(sdk, context, System.getProperty("offlineData", "src/test/resources/consent/offline-data.json"));
                profiles(sdk, System.getProperty("profile", "user-2"), System.getProperty("newName", "user-3"));
                break;
            case "C10":
                com.telnemex.sdk.core.server.ConsentReceiptServer server = new com.telnemex.sdk.core.server.ConsentReceiptServer();
                try {
                    receipt(sdk, context, server, System.getProperty("offlineData", "src/test/resources/consent/receipt-data.json"),
                            System.getProperty("purpose", "C0002"));
                } finally {
                    server.stop();
                }
                break;
            case "C13":
                offline(sdk, context, System.getProperty("offlineData", "src/test/resources/consent/offline-data.json"));
                events(sdk, context, System.getProperty("action", "5ypt"), System.getProperty("consentType", "5rGU"));
                break;
            default:
                throw new IllegalArgumentException("unknown job " + job);
        }
        Start.show(main, job);
    }

    /** C1: startSDK as the JavaScript side calls it; the callback's result is printed. */
    static ConsentResult[] start(ConsentManager sdk, String domainId, String domainUrl) throws Exception {
        ConsentResult[] result = new ConsentResult[2];
        try {
            sdk.startSDK(domainId, domainUrl, "en", null, new Callback2() {
                @Override
                public void onSuccess(ConsentResult r) {
                    result[0] = r;
                }

                @Override
                public void onFailure(ConsentResult r) {
                    result[1] = r;
                }
            });
        } catch (RuntimeException e) {
            // With a domain id the start asks for system services under hidden names (README).
            System.out.println("[C1] startSDK(" + domainId + ", " + domainUrl + ") stops: " + e + " at " + e.getStackTrace()[0]);
            return result;
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ConsentResult r = result[0] != null ? result[0] : result[1];
        System.out.println("[C1] startSDK(" + domainId + ", " + domainUrl + "): "
                + (result[0] != null ? "success" : result[1] != null ? "failure" : "no answer")
                + (r == null ? "" : " code " + r.code + " " + r.status + " " + r.message));
        return result;
    }

    /** C1: the offline data the host hands in, then what the facade reads back. */
    static void offline(ConsentManager sdk, Context context, String file) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        sdk.setOTOfflineData(data);
        System.out.println("[C1] offline data from " + file);
        System.out.println("[C1] banner data: " + sdk.getBannerData());
        System.out.println("[C1] preference centre data: " + sdk.getPreferenceCenterData());
        System.out.println("[C1] should show banner: " + sdk.shouldShowBanner());
        printPrefs("SDK store", new com.app.privacy.sdk.internal.storage.SharedStore(context).getPrefs());
    }

    /** C9: the host reads, changes and saves consent through the facade. */
    static void change(ConsentManager sdk, Context context, String purpose, boolean consent, String consentType) {
        System.out.println("[C9] " + purpose + " before: " + sdk.getConsentStatusForGroupId(purpose));
        sdk.updatePurposeConsent(purpose, consent);
        System.out.println("[C9] " + purpose + " pending after updatePurposeConsent(" + consent + "): " + sdk.getPurposeConsentLocal(purpose));
        sdk.saveConsent(consentType);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[C9] " + purpose + " after saveConsent(" + consentType + "): " + sdk.getConsentStatusForGroupId(purpose));
        printPrefs("default preferences", PreferenceManager.getDefaultSharedPreferences(context));
        printPrefs("SDK store", new com.app.privacy.sdk.internal.storage.SharedStore(context).getPrefs());
    }

    /**
     * WorkManager as work-testing's test set-up makes it (that artifact is not served here): an
     * in-memory database and every task run on the calling thread, so that a job's receipt is
     * posted before the host reads the server.
     */
    static void workManager(Context context) {
        // The device's network is up and validated, as WorkManager's CONNECTED constraint asks.
        android.net.ConnectivityManager connectivity = context.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        java.util.concurrent.Executor direct = Runnable::run;
        androidx.work.Configuration configuration = new androidx.work.Configuration.Builder()
                .setExecutor(direct).setTaskExecutor(direct).build();
        androidx.work.impl.WorkManagerImpl.setDelegate(new androidx.work.impl.WorkManagerImpl(context, configuration,
                new androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(direct), true));
    }

    /**
     * C10: the host hands in consent data whose receipt configuration names the receipt server,
     * changes a purpose and saves; the receipt goes out through WorkManager.
     */
    static void receipt(ConsentManager sdk, Context context, com.telnemex.sdk.core.server.ConsentReceiptServer server,
                        String file, String purpose) throws Exception {
        workManager(context);
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        data.getJSONObject("5nS").getJSONObject("5yo4").put("5yoC", server.baseUrl());
        sdk.setOTOfflineData(data);
        System.out.println("[C10] offline data from " + file + ", receipt URL " + server.baseUrl());
        sdk.updatePurposeConsent(purpose, true);
        sdk.saveConsent("5rGU");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (Map.Entry<String, String[]> r : new TreeMap<>(server.receipts()).entrySet()) {
            System.out.println("[C10] server stored receipt " + r.getKey() + ": POST " + r.getValue()[0] + " " + r.getValue()[1]);
        }
        printPrefs("receipts waiting", context.getSharedPreferences("5n5i", 0));
    }

    /**
     * C13: the host listens to the SDK's events and to its consent broadcast (the action is the
     * code the SDK sends, see README), then saves consent.
     */
    static void events(ConsentManager sdk, Context context, String action, String consentType) {
        sdk.addEventListener(printingListener("C13"));
        context.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context c, android.content.Intent intent) {
                System.out.println("[C13] broadcast " + intent.getAction() + " for " + intent.getPackage());
            }
        }, new android.content.IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        sdk.saveConsent(consentType);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[C13] saveConsent(" + consentType + ") done");
    }

    /** The activity the consent screens open over: AppCompat, as React Native's ReactActivity is. */
    static androidx.appcompat.app.AppCompatActivity hostActivity() {
        org.robolectric.android.controller.ActivityController<androidx.appcompat.app.AppCompatActivity> controller =
                org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    /** Prints the consent screens on show and returns the top one's view. */
    static android.view.View screen(androidx.appcompat.app.AppCompatActivity host, String job) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        android.view.View top = null;
        System.out.println("[" + job + "] screens: " + host.getSupportFragmentManager().getFragments().size());
        for (androidx.fragment.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            System.out.println("[" + job + "] on screen: " + f.getClass().getName() + " tag " + f.getTag());
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                top = ((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView();
                Start.print(top, "  ");
            }
        }
        return top;
    }

    /** Taps the button showing the text, as a user would. */
    static void click(android.view.View root, String text, String job) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        System.out.println("[" + job + "] tap \"" + text + "\"" + (found.isEmpty() ? ": not on screen" : ""));
        if (!found.isEmpty()) {
            found.get(0).performClick();
        }
    }

    /** The host's event listener: prints each consent event the SDK sends. */
    static garveRix.aZter5.bhcXJ5.jqP025.s9f558.ConsentEventListener printingListener(String job) {
        return (garveRix.aZter5.bhcXJ5.jqP025.s9f558.ConsentEventListener) java.lang.reflect.Proxy.newProxyInstance(
                ConsentJobs.class.getClassLoader(),
                new Class<?>[] {garveRix.aZter5.bhcXJ5.jqP025.s9f558.ConsentEventListener.class},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "listener";
                    }
                    System.out.println("[" + job + "] event " + method.getName()
                            + (args == null ? "" : java.util.Arrays.toString(args)));
                    return null;
                });
    }

    /** C11: the host switches to a profile, renames it and deletes it. */
    static void profiles(ConsentManager sdk, String profile, String newName) {
        sdk.switchUserProfile(profile, answer("switchUserProfile(" + profile + ")"));
        sdk.renameProfile(profile, newName, answer("renameProfile(" + profile + ", " + newName + ")"));
        sdk.deleteProfile(newName, answer("deleteProfile(" + newName + ")"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static Callback2 answer(String call) {
        return new Callback2() {
            @Override
            public void onSuccess(ConsentResult r) {
                System.out.println("[C11] " + call + ": success code " + r.code + " " + r.message);
            }

            @Override
            public void onFailure(ConsentResult r) {
                System.out.println("[C11] " + call + ": failure code " + r.code + " " + r.message);
            }
        };
    }

    /** The stored values of a preferences file, sorted by key. */
    /**
     * C12's version upgrade: the stores an older SDK version left (its data-subject identifier in file 5X58, no
     * version code) are upgraded when the SDK starts; prints the files the upgrade wrote.
     */
    static void upgrade(String job, Activity main) throws Exception {
        Context context = main.getApplicationContext();
        context.getSharedPreferences("5X58", 0).edit()
                .putString("OTT_DATA_SUBJECT_IDENTIFIER", System.getProperty("identifier", "user-from-old-version")).commit();
        start(new ConsentManager(context), System.getProperty("domainId", "domain-1"), System.getProperty("domainUrl", "cdn.example"));
        printPrefs("upgrade store (5X58)", context.getSharedPreferences("5X58", 0));
        java.io.File[] files = new java.io.File(context.getDataDir(), "shared_prefs").listFiles();
        for (java.io.File file : files == null ? new java.io.File[0] : files) {
            if (file.getName().endsWith("OTT_DEFAULT_USER.xml")) {
                printPrefs("default user", context.getSharedPreferences(file.getName().replace(".xml", ""), 0));
            }
        }
        Start.show(main, job);
    }

    static void printPrefs(String title, SharedPreferences prefs) {
        Map<String, ?> all = new TreeMap<>(prefs.getAll());
        System.out.println("[store] " + title + " (" + all.size() + " values)");
        for (Map.Entry<String, ?> e : all.entrySet()) {
            System.out.println("  " + e.getKey() + " = " + e.getValue());
        }
    }
}
