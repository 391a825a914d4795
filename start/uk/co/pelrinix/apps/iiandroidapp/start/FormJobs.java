package uk.co.pelrinix.apps.iiandroidapp.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;

import com.lorrovia.sdk.ubform.BuildVersionAccessor;
import com.lorrovia.sdk.ubform.LorroviaInternal;
import com.lorrovia.sdk.ubform.customViews.UbRatingBar;
import com.lorrovia.sdk.ubform.net.RequestBuilderImpl;
import com.lorrovia.sdk.ubform.net.http.HttpRequestHelper;
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpListener;
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpResponse;
import com.lorrovia.sdk.ubform.net.http.UbInternalClient;
import com.lorrovia.sdk.ubform.net.http.UbRequestAdapter;
import com.lorrovia.sdk.ubform.server.FormServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import uk.co.pelrinix.apps.iiandroidapp.MainActivity;

/** The host's part of the feedback-form jobs: the form server stand-in, the app's events, a form request, the rating bar. */
final class FormJobs {

    private static FormServer server;

    private FormJobs() {
    }

    /** Starts the form server and points the SDK's requests at it, before the app's first activity. */
    static void prepare() throws Exception {
        server = new FormServer();
        server.hold("RCvKRCvg", "[{\"campaignId\":\"c1\",\"campaignFormId\":\"f1\",\"createdAt\":\"2026-12-01\","
                + "\"modules\":[{\"type\":\"APP_VERSION\",\"value\":\"1.0\",\"comparison\":\"EQUAL_OR_GREATER_THAN\"}]}]");
        server.hold("RCvKRCva", "{\"formId\":\"f1\",\"title\":\"How was it?\"}");
        LorroviaInternal.getInstance().setRequestQueue(server.requestQueue(RuntimeEnvironment.getApplication()));
        System.out.println("[forms] form server at " + server.baseUrl());
    }

    static void run(String job, Activity main) throws Exception {
        switch (job) {
            case "D1":
                waitFor(() -> !server.received().isEmpty());
                System.out.println("[D1] app launch reached the engine; the form server received: " + server.received());
                Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
                System.out.println("[D1] the store's tables are hidden SQL: see README, 'What stops the feedback-form store (D1)'");
                Start.show(main, job);
                break;
            case "D2":
                UbInternalClient client = new UbInternalClient(server.requestQueue(main), new UbRequestAdapter());
                RequestBuilderImpl requests = new RequestBuilderImpl(new BuildVersionAccessor("1.0"),
                        new HttpRequestHelper(new HashMap<>(), "X-SDK-Version"));
                AtomicReference<String> answer = new AtomicReference<>();
                client.execute(requests.requestGetCampaignForm("f1"), new LorroviaHttpListener() {
                    @Override
                    public void onSuccess(LorroviaHttpResponse response) {
                        answer.set(response.getStatusCode() + " " + response.getBody());
                    }

                    @Override
                    public void onFailure(LorroviaHttpResponse response) {
                        answer.set("failed: " + response.getError());
                    }
                });
                waitFor(() -> answer.get() != null);
                System.out.println("[D2] campaign form: " + answer.get());
                System.out.println("[D2] the form server received: " + server.received());
                HashMap<String, Object> style = new HashMap<>();
                style.put("RfS5R", 5);
                style.put("RfS5G", star(main, Color.LTGRAY));
                style.put("RfS5v", star(main, Color.rgb(255, 170, 0)));
                UbRatingBar bar = new UbRatingBar(main, style);
                bar.setOnRatingBarChangeListener((view, rating, fromUser) -> System.out.println("[D2] rating reported: " + rating));
                ((FrameLayout) main.findViewById(android.R.id.content)).addView(bar);
                bar.setRating(4f);
                Start.show(main, job);
                break;
            default:
                throw new IllegalArgumentException("unknown job " + job);
        }
        server.stop();
    }

    private static BitmapDrawable star(Activity activity, int color) {
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new BitmapDrawable(activity.getResources(), bitmap);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
