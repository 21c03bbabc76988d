/*
 * Drives the first row of the results list through its play, music and video buttons and checks
 * where each action lands: the player's current media URI, an intent handed to another app, or a
 * DownloadManager request and its destination path. Converter choices are covered by looping over
 * site numbers, each with a new screen. StandInServer.failing is filled before the screen opens,
 * to force the fallback chain. The receiver test ties the completion broadcast to the id kept in
 * downloadId and checks that the receiver is gone after recreate().
 */
package com.ralviMex.getHighBitVideoMusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviMex.getHighBitVideoMusic.Pativratayai_Pacpages_PP.Pativratayai_Models_PP.Pativratayai_Project_Data;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class RowActionsTest extends AppTest {

    private static String firstId(Pativratayai_MainActivity_PP main) {
        // Every play URI and download URI checked below must contain this id of the first result.
        return main.videoList.get(0).getV_id();
    }

    private static String played(Pativratayai_MainActivity_PP main) {
        // Playback has to be requested and the player view shown before the loaded item's URI is
        // returned for matching.
        assertTrue(main.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, main.playerView.getVisibility());
        return main.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** Taps the first row's button and returns the file path of the download it enqueued. */
    private static String download(Pativratayai_MainActivity_PP main, int buttonId) {
        tap(main, 0, buttonId);
        // StandInServer builds trending titles from the gl region, so the first row of the US list
        // is Trending US - Track 1.
        assertEquals("Trending US - Track 1 Download Starting..", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow keeps each enqueued request under its id, so finding one under
        // main.downloadId proves the screen stored the id that enqueue returned.
        DownloadManager.Request request = shadowOf(downloads).getRequest(main.downloadId);
        assertTrue(shadowOf(request).getUri().toString().contains(firstId(main)));
        return shadowOf(request).getDestination().getPath();
    }

    @Test
    public void playThroughEachConverterPlaysItsLink() {
        // Site numbers 1 to 8, each on a fresh screen, so no earlier choice carries into the next
        // pass.
        for (int site = 1; site <= 8; site++) {
            Pativratayai_MainActivity_PP main = main("playersite", String.valueOf(site));
            tap(main, 0, R.id.buttonPlay);
            assertTrue("site " + site, played(main).contains(firstId(main)));
        }
    }

    @Test
    public void playWithLocalPlayerHandsTheAudioToAnotherApp() {
        Pativratayai_MainActivity_PP main = main("playerlocal", "yes");
        tap(main, 0, R.id.buttonPlay);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("audio/*", intent.getType());
        assertTrue(intent.getDataString().contains(firstId(main)));
    }

    @Test
    public void musicThroughEachConverterDownloadsToMusic() {
        for (int site = 1; site <= 8; site++) {
            Pativratayai_MainActivity_PP main = main("dwnsitemsc", String.valueOf(site));
            assertTrue("site " + site, download(main, R.id.buttonMusic).endsWith("/Music/Trending US - Track 1_ltgr.mp3"));
        }
    }

    @Test
    public void videoThroughEachConverterDownloadsToMovies() {
        // Only six video converter numbers are covered, against eight for music and playback.
        for (int site = 1; site <= 6; site++) {
            Pativratayai_MainActivity_PP main = main("dwnsitevid", String.valueOf(site));
            assertTrue("site " + site, download(main, R.id.buttonVideo).endsWith("/Movies/Trending US - Track 1_ltgr.mp4"));
        }
    }

    @Test
    public void failingConvertersFallBackToTheNextInTheirChain() {
        // A failing host answers 503 to every request, so the first two converters of chain 1 fail
        // and the link has to come from the third host.
        StandInServer.failing.add("www.y2mate.com");
        StandInServer.failing.add("www.320youtube.com");
        Pativratayai_MainActivity_PP main = main("playersite", "1");
        tap(main, 0, R.id.buttonPlay);
        assertTrue(played(main).startsWith("https://api.savemedia.website/dl/" + firstId(main)));
    }

    @Test
    public void downloadCompleteShowsOnlyForTheEnqueuedDownload() {
        Pativratayai_MainActivity_PP main = main();
        download(main, R.id.buttonMusic);
        Context context = RuntimeEnvironment.getApplication();
        // An id one above the enqueued one must be ignored: the latest toast stays the "Download
        // Starting.." one.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, main.downloadId + 1));
        AppStart.settle();
        assertEquals("Trending US - Track 1 Download Starting..", ShadowToast.getTextOfLatestToast());
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, main.downloadId));
        AppStart.settle();
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
        // Once the screen is destroyed (here recreated, as on rotation), its receiver is no longer registered.
        main.recreate();
        AppStart.settle();
        // The old screen's receiver must no longer be listed for the completion action once it is
        // destroyed.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).contains(main.downloadReceiver));
    }

    @Test
    public void buttonsTheConfigTurnsOffAreHidden() {
        // Each pair switches off one flag. musicShown gives the expected music state for each: dwn
        // and dwnusamsc hide it, dwnvideo and dwnusavid leave it. Video is invisible in all four,
        // and play always shows.
        String[][] configs = {{"dwn", "no"}, {"dwnvideo", "no"}, {"dwnusamsc", "no"}, {"dwnusavid", "no"}};
        boolean[] musicShown = {false, true, false, true};
        for (int i = 0; i < configs.length; i++) {
            StandInServer.config = StandInServer.defaultConfig();
            View row = list(main(configs[i])).findViewHolderForAdapterPosition(0).itemView;
            assertEquals(configs[i][0], musicShown[i], row.findViewById(R.id.buttonMusic).getVisibility() == View.VISIBLE);
            assertEquals(configs[i][0], View.INVISIBLE, row.findViewById(R.id.buttonVideo).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.buttonPlay).getVisibility());
        }
        // A row that hid its buttons, recycled for a result that has them, shows them again.
        StandInServer.config = StandInServer.defaultConfig();
        Pativratayai_MainActivity_PP main = main("dwn", "no");
        RecyclerView.ViewHolder holder = list(main).findViewHolderForAdapterPosition(0);
        // The replacement row passes "yes" for four fields, so rebinding must turn both buttons
        // back to VISIBLE; a bind that only ever hides them fails here.
        main.videoList.set(0, new Pativratayai_Project_Data("Song", "id", "", "0", "yes", "yes", "yes", "yes", "US"));
        // Binding the same holder reuses its view, as RecyclerView does when it recycles a row.
        list(main).getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.buttonMusic).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.buttonVideo).getVisibility());
    }
}
