/*
 * Starts the app from its launcher entry with chosen config pairs and checks where each launch
 * ends: on the main screen, or on a Splash that stops on its image. It also checks what the Splash
 * stored in shared preferences and which intents it started.
 */
package com.ralviMex.getHighBitVideoMusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import c.e.f2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class LaunchTest extends AppTest {

    /**
     * A screen counts as the main screen only when its class matches, its toolbar is shown and its
     * result list has at least one row.
     */
    private static void assertMainScreen(Activity screen) {
        assertEquals(Pativratayai_MainActivity_PP.class, screen.getClass());
        assertTrue(screen.findViewById(R.id.toolbar).isShown());
        assertTrue(list(screen).getAdapter().getItemCount() > 0);
    }

    private static SharedPreferences prefs() {
        // The Splash's stored config is read back from this preferences file, under the same key
        // names the config uses.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mysharedprefences", Context.MODE_PRIVATE);
    }

    @Test
    public void appStartRegistersForPushWithTheManifestValues() {
        // Compares f2's fields with these literal values.
        assertEquals("6c1f2a52-0b7e-4d5e-9a41-3f0c2d7e8b90", f2.appId);
        assertEquals("100000000001", f2.projectNumber);
    }

    @Test
    public void launcherLeadsToMainScreenAndStoresTheConfig() {
        // The served values 4, 3 and no each come back from the preferences under the same key.
        Activity screen = launch("searchsite", "4", "playersite", "3", "dwnvideo", "no");
        assertMainScreen(screen);
        assertEquals("4", prefs().getString("searchsite", ""));
        assertEquals("3", prefs().getString("playersite", ""));
        assertEquals("no", prefs().getString("dwnvideo", ""));
    }

    @Test
    public void unreachableOrIncompleteConfigGoesStraightToMainScreen() {
        // With no config served at all, the launch still reaches the main screen.
        StandInServer.config = null;
        assertMainScreen(launch());
        StandInServer.config = StandInServer.defaultConfig();
        // Dropping convert makes the config incomplete: the launch still proceeds, yet searchsite
        // is never written, even though 4 was served.
        StandInServer.config.remove("convert");
        assertMainScreen(launch("searchsite", "4"));
        assertNull(prefs().getString("searchsite", null));
    }

    @Test
    public void emptyPackageNameStoresTheDefaults() {
        // An empty pacpagename makes the stored searchsite 1 and playerlocal no, instead of the
        // served 4 and yes.
        assertMainScreen(launch("pacpagename", "", "searchsite", "4", "playerlocal", "yes"));
        assertEquals("1", prefs().getString("searchsite", ""));
        assertEquals("no", prefs().getString("playerlocal", ""));
    }

    @Test
    public void updateShowsTheImageThatOnlyOpensTheStore() {
        // Either update on its own, or updatemyapp together with a version, must stop on the
        // Splash. There the close button stays hidden and the image starts exactly one store
        // intent.
        for (String[] config : new String[][]{{"update", "yes"}, {"updatemyapp", "yes", "version", "5"}}) {
            Pativratayai_SplashActivity_PP splash = (Pativratayai_SplashActivity_PP) launch(config);
            assertEquals(View.VISIBLE, splash.downloadImage.getVisibility());
            assertEquals(View.INVISIBLE, splash.closeButton.getVisibility());
            splash.downloadImage.performClick();
            assertEquals("market://details?id=com.ralviMex.getHighBitVideoMusic",
                    shadowOf(splash).getNextStartedActivity().getDataString());
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void adsShowTheImageWhoseCloseButtonStartsMainScreen() {
        Pativratayai_SplashActivity_PP splash = (Pativratayai_SplashActivity_PP) launch("ads", "yes");
        assertEquals(View.VISIBLE, splash.downloadImage.getVisibility());
        assertEquals(View.VISIBLE, splash.closeButton.getVisibility());
        splash.closeButton.performClick();
        assertMainScreen(AppStart.open(shadowOf(splash).getNextStartedActivity()));
    }

    @Test
    public void directStartsMainScreenThenTheStore() {
        // Configured and opened by hand, because launch would follow the next started activity and
        // this test needs both intents that the Splash started.
        configure("direct", "yes");
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = AppStart.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // The shadow hands back the latest start first.
        assertEquals("market://details?id=com.ralviMex.getHighBitVideoMusic", shadowOf(splash).getNextStartedActivity().getDataString());
        assertEquals(Pativratayai_MainActivity_PP.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenLoadsChannelsAndTrendingList() {
        Activity main = launch();
        assertEquals(StandInServer.channels, Pativratayai_MainActivity_PP.channelList);
        assertEquals("Trending US - Track 1", AppStart.visibleTexts(main).get(1));
        // Making the video site fail turns the trending list into a Not Found! toast.
        StandInServer.failing.add("www.youtube.com");
        launch();
        assertEquals("Not Found!", ShadowToast.getTextOfLatestToast());
    }
}
