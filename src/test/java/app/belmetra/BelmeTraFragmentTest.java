package app.belmetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import app.externallink.BelmeTraBottomSheet;
import server.WebServer;
import uk.co.pelrinix.apps.iiandroidapp.start.PassportJobs;

@RunWith(RobolectricTestRunner.class)
public class BelmeTraFragmentTest {

    private static AppCompatActivity host() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    private static Path webRoot() throws Exception {
        Path root = Files.createTempDirectory("web");
        Files.write(root.resolve("module.html"), "<html><body>Module</body></html>".getBytes());
        Files.write(root.resolve("terms.html"), "<html><body>Terms</body></html>".getBytes());
        return root;
    }

    /** The module's page is the server's; once loaded it gets the config script, and what it completes with comes back as the fragment result. */
    @Test
    public void servedPageGetsConfigAndItsResultComesBack() throws Exception {
        try (WebServer server = new WebServer(webRoot())) {
            String page = server.url() + "module.html";
            List<String> events = PassportJobs.openWebModule(host(), page, "{\"status\":\"done\"}");
            assertEquals("page: " + page, events.get(0));
            assertTrue(events.get(1), events.get(1).contains("\"name\":\"web-module\""));
            assertEquals("bridge " + BelmeTraFragment.CAPTURE_SDK_INTERFACE_NAME + ": added", events.get(2));
            assertEquals("result: TaskBody {\"status\":\"done\"}", events.get(3));
            assertEquals(4, events.size());
        }
    }

    /** Closing from the page asks the user first: the result comes only after Leave; an overlay link opens the sheet, which loads the link once fetched. */
    @Test
    public void closeWaitsForConfirmationAndOverlayLinkLoadsInTheSheet() throws Exception {
        try (WebServer server = new WebServer(webRoot())) {
            AppCompatActivity host = host();
            PassportJobs.openWebModule(host, server.url() + "module.html", "{}");
            Fragment fragment = host.getSupportFragmentManager().getFragments().get(0);
            WebView webView = fragment.requireView().findViewById(app.config2.R.id.ixsafenWebView);
            Object bridge = Shadows.shadowOf(webView).getJavascriptInterface(BelmeTraFragment.CAPTURE_SDK_INTERFACE_NAME);
            String[] result = new String[1];
            host.getSupportFragmentManager().setFragmentResultListener("webModule", host,
                    (key, bundle) -> result[0] = BelmeTraFragment.Companion.getResult(bundle).getClass().getSimpleName());

            bridge.getClass().getMethod("close").invoke(bridge);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(null, result[0]);
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals("SimpleParcelable", result[0]);

            String link = server.url() + "terms.html";
            bridge.getClass().getMethod("openLink", String.class, String.class, boolean.class).invoke(bridge, link, "overlay", true);
            String loaded = null;
            for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end && loaded == null; Thread.sleep(20)) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                for (Fragment shown : host.getSupportFragmentManager().getFragments()) {
                    if (shown instanceof BelmeTraBottomSheet && shown.getView() != null) {
                        loaded = Shadows.shadowOf((WebView) shown.requireView().findViewById(app.config2.R.id.ixsafenBottomSheetWebView))
                                .getLastLoadedUrl();
                    }
                }
            }
            assertEquals(link, loaded);
        }
    }

    /** A browser link whose scheme no installed app handles is only logged: the module carries on, and a later overlay link opens the sheet. */
    @Test
    public void browserLinkNoAppHandlesLeavesLaterLinksWorking() throws Exception {
        try (WebServer server = new WebServer(webRoot())) {
            AppCompatActivity host = host();
            PassportJobs.openWebModule(host, server.url() + "module.html", "{}");
            Fragment fragment = host.getSupportFragmentManager().getFragments().get(0);
            WebView webView = fragment.requireView().findViewById(app.config2.R.id.ixsafenWebView);
            Object bridge = Shadows.shadowOf(webView).getJavascriptInterface(BelmeTraFragment.CAPTURE_SDK_INTERFACE_NAME);
            java.lang.reflect.Method openLink = bridge.getClass().getMethod("openLink", String.class, String.class, boolean.class);
            Shadows.shadowOf(host.getApplication()).checkActivities(true);

            openLink.invoke(bridge, "nosuchapp://terms", "browser", false);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(null, Shadows.shadowOf(host).getNextStartedActivity());
            openLink.invoke(bridge, server.url() + "terms.html", "overlay", true);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BelmeTraBottomSheet));
        }
    }
}
