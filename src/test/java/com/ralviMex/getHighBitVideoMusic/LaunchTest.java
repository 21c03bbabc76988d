package com.ralviMex.getHighBitVideoMusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.config = StandInServer.defaultConfig();
    }

    @Test
    public void launcherLeadsToMainScreenWithToolbarAndList() {
        assertMainScreen(AppStart.launch());
    }

    @Test
    public void unreachableConfigServerStillLeadsToMainScreen() {
        StandInServer.config = null;
        assertMainScreen(AppStart.launch());
    }

    private static void assertMainScreen(Activity screen) {
        assertEquals(Pativratayai_MainActivity_PP.class, screen.getClass());
        assertTrue(screen.findViewById(R.id.toolbar).isShown());
        assertTrue(((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
    }
}
