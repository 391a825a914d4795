package uk.co.pelrinix.apps.iiandroidapp.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import uk.co.pelrinix.apps.iiandroidapp.MainActivity;

/**
 * The program's start: Robolectric is the Android host. It boots MainApplication and MainActivity,
 * then does the host's part of the job named by -Djob=NAME, prints what is on screen and saves a
 * screenshot under target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String job = System.getProperty("job", "A1");
        if (job.startsWith("D")) {
            FormJobs.prepare();
        }
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("[start] " + main.getApplication().getClass().getName() + " started");
        switch (job) {
            case "A1":
                boolean secure = (main.getWindow().getAttributes().flags
                        & WindowManager.LayoutParams.FLAG_SECURE) != 0;
                System.out.println("[A1] window secure: " + secure);
                show(main, job);
                break;
            case "B1": case "B2": case "B12": CaptureJobs.run(job, main); break;
            case "D1": case "D2": FormJobs.run(job, main); break;
            case "B4": case "B5": CameraJobs.run(job, main); break;
            case "B8": case "B10": PassportJobs.run(job, main); break;
            case "B6": case "B7": CameraJobs.run(job, main); break;
            case "C12": ConsentJobs.upgrade(job, main); break;
            case "C1": case "C3": case "C9": case "C11": case "C10": case "C13": ConsentJobs.run(job, main); break;
            case "B3": DocumentJobs.run(job, main); break;
            case "C2": case "C4": case "C6": case "C7": ConsentJobs.run(job, main); break;
            case "B11": AnalyticsJobs.run(job, main); break;
            case "B9": CaptureJobs.run(job, main); break;
            default:
                throw new IllegalArgumentException("unknown job " + job);
        }
    }

    /** Prints the activity's on-screen texts and saves its screenshot. */
    static void show(Activity activity, String name) throws Exception {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("[screen] " + activity.getClass().getName());
        print(root, "  ");
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screenshot] " + file.getAbsolutePath());
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        CharSequence description = view.getContentDescription();
        if (text != null && text.length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
        } else if (description != null && description.length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " [" + description + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
