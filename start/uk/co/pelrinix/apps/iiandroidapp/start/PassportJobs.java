package uk.co.pelrinix.apps.iiandroidapp.start;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.belmetra.BelmeTraFragment;
import app.belmetra.model.ModuleInfo;
import app.belmetra.model.ParcelItem;
import app.belmetra.model.TaskBody;
import app.config2.api.AccessControl;
import app.config2.api.DocumentData;
import app.config2.api.DocumentInfo;
import app.config2.api.ReadDelegate;
import app.config2.api.VerificationType;
import app.config2.R;
import app.config2.state.SessionState;
import capture.core.ui.nfc.NfcHostFragment;
import capture.core.ui.nfc.NfcScanFailFragment;
import capture.core.ui.nfc.NfcSettingsViewModel;
import com.sdk.api.client.model.DocumentType;
import app.externallink.ExternalLinkViewModel;
import app.externallink.HttpClientFactory;
import app.externallink.RepositoryFactory;
import app.externallink.ResultLoading;
import app.nfc.NfcPassportService;
import app.sdk.client.api.core.SdkConfig;
import app.sdk.client.api.core.component.CaptureComponent;
import okhttp3.OkHttpClient;
import server.WebServer;

/** The host's part of the NFC passport, web module and analytics jobs (B8, B10, B11). */
public final class PassportJobs {

    private PassportJobs() {
    }

    static void run(String job, Activity main) throws Exception {
        switch (job) {
            case "B8":
                readChip(main);
                break;
            case "B10":
                try (WebServer server = new WebServer(webRoot())) {
                    String link = System.getProperty("link", server.url() + "terms.html");
                    System.out.println("[B10] external link " + link + ": " + fetchExternalLink(new URL(link)).getClass().getSimpleName());
                    AppCompatActivity host = ConsentJobs.hostActivity();
                    String page = System.getProperty("module", server.url() + "module.html");
                    for (String event : openWebModule(host, page, System.getProperty("taskBody", "{\"status\":\"done\"}"))) {
                        System.out.println("[B10] " + event);
                    }
                    Start.show(host, job);
                }
                return;
            default:
                throw new IllegalArgumentException("unknown job " + job);
        }
        Start.show(main, job);
    }

    /**
     * B8: reads the passport chip from the MRZ fields (-DdocumentNumber, -DdateOfBirth, -DexpiryDate) once a tag is held to
     * the reader. The device is Robolectric's NFC adapter and IsoDep; no chip answers on this host.
     */
    private static void readChip(Activity main) throws Exception {
        DocumentInfo info = new DocumentInfo(System.getProperty("documentNumber", "L898902C3"),
                System.getProperty("dateOfBirth", "740812"), System.getProperty("expiryDate", "120415"));
        List<String> events = readPassport(main, info);
        for (String event : events) {
            System.out.println("[B8] " + event);
        }
        // The NFC flow as the document step opens it: the read's failure shows the scan-failed screen, whose buttons
        // retry the read, then skip the chip (or exit, with -Dnfc=required).
        AppCompatActivity host = ConsentJobs.hostActivity();
        SessionState nfcOptions = "required".equals(System.getProperty("nfc"))
                ? SessionState.EnabledState.RequiredState.INSTANCE : SessionState.EnabledState.DisabledState.INSTANCE;
        for (String event : runNfcFlow(host, info, nfcOptions)) {
            System.out.println("[B8] " + event);
        }
        Start.show(host, "B8-scan-failed");
    }

    /**
     * B8: opens the NFC flow (NfcHostFragment) over the host activity, holds a tag to the reader until the scan-failed
     * screen shows, taps its primary button (retry), holds the tag again, and taps the secondary one (skip or exit).
     * Returns what the screens showed, what was tapped and the result the flow ended with.
     */
    public static List<String> runNfcFlow(AppCompatActivity host, DocumentInfo info, SessionState nfcOptions) throws Exception {
        nfcOn(host);
        CaptureComponent.getInstance().init(host, SdkConfig.builder(host).withSdkToken(System.getProperty("token", "host-token")).build(), null);
        Fragment flow = NfcHostFragment.newInstance(DocumentType.PASSPORT, info, nfcOptions, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, flow).commitNow();
        List<String> events = new ArrayList<>();
        Fragment fail = failScreen(host, flow, null);
        events.add("scan failed screen: " + String.join(" | ", texts(fail.requireView(), new ArrayList<>())));
        events.add("tap " + tap(fail, R.id.primaryAction));
        fail = failScreen(host, flow, fail);
        events.add("scan failed screen: " + String.join(" | ", texts(fail.requireView(), new ArrayList<>())));
        events.add("tap " + tap(fail, R.id.secondaryAction));
        Object result = new ViewModelProvider(flow).get(NfcSettingsViewModel.class).getResult().getValue();
        events.add("result: " + (result == null ? "none" : result.getClass().getSimpleName()));
        return events;
    }

    private static String tap(Fragment screen, int id) {
        TextView button = screen.requireView().findViewById(id);
        button.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return button.getText().toString();
    }

    /**
     * Holds a tag to the reader (again each second, as a user does while the reader is not yet listening) until a
     * scan-failed screen other than shown is in the flow's container.
     */
    private static Fragment failScreen(Activity host, Fragment flow, Fragment shown) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        long again = 0;
        while (System.currentTimeMillis() < end) {
            if (System.currentTimeMillis() >= again) {
                holdTag(host, end);
                again = System.currentTimeMillis() + 1_000;
            }
            Fragment screen = flow.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (screen instanceof NfcScanFailFragment && screen != shown && screen.getView() != null) {
                return screen;
            }
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        throw new IllegalStateException("no scan failed screen");
    }

    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** The stand-in web server's folder, holding the page the start's external link opens. */
    private static Path webRoot() throws Exception {
        Path root = Paths.get("target/web");
        Files.createDirectories(root);
        Files.write(root.resolve("terms.html"),
                "<html><body><h1>Terms</h1><p>Served by the stand-in web server.</p></body></html>".getBytes(StandardCharsets.UTF_8));
        Files.write(root.resolve("module.html"), String.join("\n",
                "<html><body><h1>Web module</h1>",
                "<button onclick='" + BelmeTraFragment.CAPTURE_SDK_INTERFACE_NAME + ".complete(JSON.stringify({status: \"done\"}))'>Done</button>",
                "<script>function onCaptureSdkConfig(config) { document.title = config.server.name; }</script>",
                "</body></html>").getBytes(StandardCharsets.UTF_8));
        return root.toAbsolutePath();
    }

    /**
     * B10: opens the hosted web module on the page at pageUrl over the host activity, as the SDK's workflow would, lets
     * the web view report the page loaded, and has the page's script call the bridge's complete(taskBody), as the page's
     * Done button does. Returns what the host saw: the page, the config script, the bridge and the fragment result.
     */
    public static List<String> openWebModule(AppCompatActivity host, String pageUrl, String taskBody) throws Exception {
        CaptureComponent.getInstance().init(host, SdkConfig.builder(host).withSdkToken(System.getProperty("token", "host-token")).build(), null);
        List<String> events = new ArrayList<>();
        String requestKey = "webModule";
        host.getSupportFragmentManager().setFragmentResultListener(requestKey, host, (key, bundle) -> {
            ParcelItem result = BelmeTraFragment.Companion.getResult(bundle);
            events.add("result: " + (result instanceof TaskBody ? "TaskBody " + ((TaskBody) result).getBody() : result.getClass().getSimpleName()));
        });
        BelmeTraFragment fragment = BelmeTraFragment.Companion.newInstance(requestKey,
                new ModuleInfo("web-module", Collections.emptyMap(), null), pageUrl, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        WebView webView = fragment.requireView().findViewById(app.config2.R.id.ixsafenWebView);
        ShadowWebView shadow = Shadows.shadowOf(webView);
        events.add("page: " + shadow.getLastLoadedUrl());
        // The web view reports the page's load, as a real one does once the page is in.
        webView.getWebViewClient().onPageStarted(webView, pageUrl, null);
        webView.getWebViewClient().onPageFinished(webView, pageUrl);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        events.add("config script: " + shadow.getLastEvaluatedJavascript());
        Object bridge = shadow.getJavascriptInterface(BelmeTraFragment.CAPTURE_SDK_INTERFACE_NAME);
        events.add("bridge " + BelmeTraFragment.CAPTURE_SDK_INTERFACE_NAME + ": " + (bridge == null ? "none" : "added"));
        if (bridge != null) {
            bridge.getClass().getMethod("complete", String.class).invoke(bridge, taskBody);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return events;
    }

    /**
     * B10: the external-link sheet's view model, as the sheet's component builds it (the tree's factories over an OkHttp
     * client), fetches the link; returns the result it ends with.
     */
    public static Object fetchExternalLink(URL link) throws Exception {
        ExternalLinkViewModel viewModel = RepositoryFactory.newInstance(HttpClientFactory.newInstance(new OkHttpClient()));
        viewModel.onExternalLinkReceived(link);
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && viewModel.getResult$iiandroidapp().getValue() == ResultLoading.INSTANCE) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return viewModel.getResult$iiandroidapp().getValue();
    }

    /** Starts a chip read, holds a tag to the reader and returns what the delegate heard, up to the read's end. */
    public static List<String> readPassport(Activity activity, DocumentInfo info) throws Exception {
        nfcOn(activity);
        List<String> events = new ArrayList<>();
        ReadDelegate delegate = new ReadDelegate() {
            public void documentLost() { events.add("document lost"); }
            public void readFailed(Throwable error) { events.add("read failed: " + error); }
            public void readProgress(int progress) { events.add("progress " + progress); }
            public void readFinished(DocumentData data) { events.add("read finished: DG1 " + data.getDg1().length + " bytes"); }
            public void accessControlStarted(AccessControl accessControl) { events.add(accessControl + " started"); }
            public void accessControlFinished(AccessControl accessControl) { events.add(accessControl + " finished"); }
            public void accessControlFailed(AccessControl accessControl, Throwable error) {
                events.add(accessControl + " failed: " + error);
            }
            public void verificationStarted(VerificationType type) { events.add(type + " started"); }
            public void verificationFinished(VerificationType type, boolean result, Throwable error) {
                events.add(type + " finished: " + result);
            }
        };
        new NfcPassportService().read(activity, info, null, null, null, true, delegate);
        long end = System.currentTimeMillis() + 10_000;
        holdTag(activity, end);
        while (System.currentTimeMillis() < end && events.stream().noneMatch(
                e -> e.startsWith("read failed") || e.startsWith("read finished") || e.equals("document lost"))) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return events;
    }

    /** The device has an NFC reader, switched on. */
    private static void nfcOn(Activity activity) {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        Shadows.shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    /** Once the reader is waiting for a tag (reader mode), holds one to it: an ISO-DEP tag whose chip answers nothing. */
    private static void holdTag(Activity activity, long end) throws Exception {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[] {1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[] {TagTechnology.ISO_DEP}),
                ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                ClassParameter.from(long.class, 0L));
        ShadowNfcAdapter adapter = Shadows.shadowOf(NfcAdapter.getDefaultAdapter(activity));
        while (System.currentTimeMillis() < end && !adapter.isInReaderMode()) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        adapter.dispatchTagDiscovered(tag);
    }
}
