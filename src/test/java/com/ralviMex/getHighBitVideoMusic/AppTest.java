package com.ralviMex.getHighBitVideoMusic;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.dialog.AppConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;

/** Runs each test against a fresh stand-in config, from the launcher as a user starts the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static state survives from test to test in the same JVM, so every field a test may change is
     * put back here. start comes before config is set.
     */
    @Before
    public void resetStandIn() throws Exception {
        StandInServer.start();
        StandInServer.config = StandInServer.defaultConfig();
        StandInServer.channels = new ArrayList<>(Arrays.asList("Music Channel", "Top Hits"));
        StandInServer.failing.clear();
        StandInServer.requests.clear();
        Pativratayai_MainActivity_PP.channelList = null;
        AppConfig.adCounter = 0;
        AppConfig.adsEnabled = true;
        AppConfig.updateEnabled = "false";
    }

    /** Puts the name, value pairs into the config that the stand-in serves. */
    static void configure(String... config) {
        for (int i = 0; i < config.length; i += 2) {
            StandInServer.config.put(config[i], config[i + 1]);
        }
    }

    /** The screen the launcher ends on, with the given config pairs and storage permission granted. */
    static Activity launch(String... config) {
        // config must be in name, value pairs, since an odd count throws. It is set before the
        // launch because the Splash reads it as it starts.
        configure(config);
        // Granted before the launch so no permission is asked for during it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return AppStart.launch();
    }

    static Pativratayai_MainActivity_PP main(String... config) {
        return (Pativratayai_MainActivity_PP) launch(config);
    }

    static RecyclerView list(Activity main) {
        return main.findViewById(R.id.recyclerView);
    }

    /** Taps the button of the result row at the position and lets the work it starts finish. */
    static void tap(Activity main, int position, int buttonId) {
        // Scroll and settle first. findViewHolderForAdapterPosition returns null for a row not yet
        // laid out, and the next line would then throw.
        list(main).scrollToPosition(position);
        AppStart.settle();
        View row = list(main).findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(buttonId).performClick();
        AppStart.settle();
    }
}
