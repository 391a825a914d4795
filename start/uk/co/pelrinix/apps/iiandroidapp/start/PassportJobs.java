package uk.co.pelrinix.apps.iiandroidapp.start;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import app.config2.api.AccessControl;
import app.config2.api.DocumentData;
import app.config2.api.DocumentInfo;
import app.config2.api.ReadDelegate;
import app.config2.api.VerificationType;
import app.nfc.NfcPassportService;

/** The host's part of the NFC passport, web module and analytics jobs (B8, B10, B11). */
public final class PassportJobs {

    private PassportJobs() {
    }

    static void run(String job, Activity main) throws Exception {
        switch (job) {
            case "B8":
                readChip(main);
                break;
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
        List<String> events = readPassport(main, new DocumentInfo(System.getProperty("documentNumber", "L898902C3"),
                System.getProperty("dateOfBirth", "740812"), System.getProperty("expiryDate", "120415")));
        for (String event : events) {
            System.out.println("[B8] " + event);
        }
    }

    /** Starts a chip read, holds a tag to the reader and returns what the delegate heard, up to the read's end. */
    public static List<String> readPassport(Activity activity, DocumentInfo info) throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        Shadows.shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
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
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[] {1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[] {TagTechnology.ISO_DEP}),
                ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                ClassParameter.from(long.class, 0L));
        ShadowNfcAdapter adapter = Shadows.shadowOf(NfcAdapter.getDefaultAdapter(activity));
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && !adapter.isInReaderMode()) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        adapter.dispatchTagDiscovered(tag);
        while (System.currentTimeMillis() < end && events.stream().noneMatch(
                e -> e.startsWith("read failed") || e.startsWith("read finished") || e.equals("document lost"))) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return events;
    }
}
