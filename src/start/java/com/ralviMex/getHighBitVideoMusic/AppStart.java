package com.ralviMex.getHighBitVideoMusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import standin.StandInServer;

/**
 * The README's start: runs the app in Robolectric as a phone's launcher does, with the stand-in server
 * (stubs/server) answering for the app's backend and the sites it reaches. It resolves the manifest's
 * MAIN/LAUNCHER activity, creates it, lets the Splash finish its config request, goes on to the
 * activity that the Splash starts, then prints that screen's class and visible texts and saves a
 * screenshot to target/screen.png. The host's part (launch, idle, next activity) is shared with the
 * tests through its static methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Runs the start test outside a build tool. Each failure's trace goes to stderr, and the exit
     * status is 0 only when the test passed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StandInServer.channels = new ArrayList<>(Arrays.asList("Music Channel", "Top Hits"));
        StandInServer.start();
        Activity screen = launch();
        // Thumbnails arrive through Glide's own threads, which settle does not wait for.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 50 ms give the image loads about a second.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size, so it captures the screen as last measured.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        File picture = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + picture.getPath());
    }

    /** Opens the launcher activity and, if it starts another of the app's own, that one: the screen then showing. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = open(intent);
        // The shadow returns the latest start first. Intents without a component, such as a store
        // link, are skipped, so only the app's own next activity is followed, and only one hop.
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next == null ? screen : open(next);
    }

    /** Creates, starts and resumes the activity the intent names, and lets its background work finish. */
    public static Activity open(Intent intent) {
        try {
            // The intent must name a component; an implicit intent fails here with a
            // NullPointerException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and visible in that order.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until no AsyncTask is running or queued and nothing is left for it to do. */
    public static void settle() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The wait is capped at 30 seconds so a task that never ends cannot hang the run.
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0;
        // Three quiet rounds in a row, at least 150 ms, are required. A finishing task posts
        // onPostExecute to the looper, and that may start another task.
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, with the app in whatever state it has reached.
                return;
            }
        }
    }

    /** The texts of the TextViews shown on the activity's screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks every ancestor, so a hidden view prunes its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out. Order is depth first, with parents before their children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
