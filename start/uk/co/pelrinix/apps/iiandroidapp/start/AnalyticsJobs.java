package uk.co.pelrinix.apps.iiandroidapp.start;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.robolectric.Shadows;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.logging.LogWorker;
import app.privacy.sdk.core.internal.logging.Logger2;
import app.sdk.client.api.core.component.CaptureComponent;

/** The host's part of the analytics and logs job (B11): the SDK's background error report through WorkManager. */
final class AnalyticsJobs {

    private AnalyticsJobs() {
    }

    static void run(String job, Activity main) throws Exception {
        Context context = main.getApplicationContext();
        ConsentJobs.workManager(context);
        // The SDK's crash handler that would enqueue the report is in no file: the host hands in its
        // input under the keys LogWorker reads (hidden codes, as the data files use them).
        Data input = new Data.Builder()
                .putBoolean("RGt56", Boolean.parseBoolean(System.getProperty("loggerEnabled", "true")))
                .putBoolean("RGt5S", Boolean.parseBoolean(System.getProperty("inhouseAnalytics", "true")))
                .putStringArray("RGt5P", System.getProperty("labels", "capture,android").split(","))
                .putString("RGtR4", System.getProperty("token", "sdk-token"))
                .putString("RGtRR", System.getProperty("customFlow", "[\"CAPTURE_DOCUMENT\",\"CAPTURE_FACE\"]"))
                .putString("RGtRG", System.getProperty("tag", "DocumentCapture"))
                .putString("RGtRC", System.getProperty("message", "camera closed"))
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(LogWorker.class).setInputData(input).build();
        WorkManager.getInstance(context).enqueue(request).getResult().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        WorkInfo info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
        System.out.println("[B11] LogWorker: " + info.getState());
        System.out.println("[B11] logger configuration: enabled " + Logger2.loggerConfiguration.isEnabled()
                + ", labels " + Logger2.loggerConfiguration.getLabels()
                + "; in-house analytics " + Logger2.inhouseAnalyticsEnabled);
        System.out.println("[B11] remote log records waiting for the logger endpoint: " + CaptureComponent.instance.getLogStore().getLogs());
        System.out.println("[B11] nothing is sent: the performance and logger APIs come from ApiClient, which can't be built "
                + "(README, 'What stops the NFC screens, the web module and analytics')");
        Start.show(main, job);
    }
}
