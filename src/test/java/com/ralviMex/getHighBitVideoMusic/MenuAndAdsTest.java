/*
 * Checks the main screen's toolbar menu, back key, update prompt and ads by launching the screen,
 * acting as a user would, and letting the work settle before asserting. Menu items go through pick
 * and row buttons through tap. Dialogs are read back from Robolectric's record of shown dialogs,
 * so each assertion sees the state after the callbacks have run.
 */
package com.ralviMex.getHighBitVideoMusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ads.dialog.AppConfig;
import app.ads.dialog.ExitDialog;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MenuAndAdsTest extends AppTest {

    /**
     * AppConfig fields are static and outlive each test's activities, so a test that turns the
     * prompt on must not leave it on for the next test.
     */
    @After
    public void restoreUpdatePrompt() {
        AppConfig.updateEnabled = "false";
    }

    /**
     * Runs the menu item's handler as a tap would, then waits for the work that the handler
     * starts.
     */
    private static void pick(Pativratayai_MainActivity_PP main, int itemId) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        AppStart.settle();
    }

    @Test
    public void rateOpensTheStoreOrItsWebPage() {
        Pativratayai_MainActivity_PP main = main();
        // Before any resolver is registered, rate starts the market URI.
        pick(main, R.id.nav_rate);
        assertEquals("market://details?id=com.ralviMex.getHighBitVideoMusic", shadowOf(main).getNextStartedActivity().getDataString());
        String web = "https://play.google.com/store/apps/details?id=com.ralviMex.getHighBitVideoMusic";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // Registering a browser for the web link, and making unresolvable starts throw, pushes the
        // second pick off the market URI and onto the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pick(main, R.id.nav_rate);
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsTheAppsLinkThroughAChooser() {
        Pativratayai_MainActivity_PP main = main();
        pick(main, R.id.nav_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.ralviMex.getHighBitVideoMusic"));
    }

    @Test
    public void exitAsksFirstAndStopsThePlayer() {
        Pativratayai_MainActivity_PP main = main();
        // The reload item is the one that raises the exit question.
        pick(main, R.id.nav_reload);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Exit?", shadowOf(dialog).getMessage().toString());
        // The negative answer only closes the question, and the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.settle();
        assertFalse(main.isFinishing());
        // Playback is turned on first, so the positive answer can be seen to stop it as well as
        // finish the activity.
        main.player.setPlayWhenReady(true);
        pick(main, R.id.nav_reload);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        assertTrue(main.isFinishing());
        assertFalse(main.player.getPlayWhenReady());
    }

    @Test
    public void savedVideosItemIsHiddenWhenConfigTurnsVideoDownloadsOff() {
        assertTrue(((Toolbar) main().findViewById(R.id.toolbar)).getMenu().findItem(R.id.nav_dwnld_vid).isVisible());
        // The same menu item is visible under the default config and hidden when dwnvideo is no.
        Toolbar toolbar = main("dwnvideo", "no").findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.nav_dwnld_vid).isVisible());
    }

    @Test
    public void backAsksBeforeLeaving() {
        Pativratayai_MainActivity_PP main = main();
        // Back does not leave directly; it shows the ExitDialog, whose buttons decide what
        // happens.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        dialog.findViewById(R.id.buttonExitNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonExitYes).performClick();
        assertTrue(main.isFinishing());
    }

    /** The update prompt that the last launch showed, if it showed one. */
    private static androidx.appcompat.app.AlertDialog updatePrompt() {
        androidx.appcompat.app.AlertDialog prompt = null;
        // Walks every dialog shown so far and keeps the last appcompat AlertDialog that is still
        // showing, so dismissed prompts and other kinds of dialog are ignored. A null result means
        // no prompt is up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) {
                prompt = (androidx.appcompat.app.AlertDialog) dialog;
            }
        }
        return prompt;
    }

    @Test
    public void updatePromptComesBackUntilInstallIsChosen() {
        // The prompt is switched on before launch, and its text and title come from AppConfig.
        AppConfig.updateEnabled = "true";
        main();
        assertEquals(AppConfig.updateMessage, ((TextView) updatePrompt().findViewById(android.R.id.message)).getText().toString());
        assertEquals(AppConfig.updateTitle, ((TextView) updatePrompt().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Declining closes the prompt, yet the next launch shows it again.
        updatePrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.settle();
        assertNull(updatePrompt());
        Pativratayai_MainActivity_PP main = main();
        // Choosing install finishes the screen and opens appLink. After that, a third launch shows
        // no prompt even though updateEnabled is still true.
        updatePrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        assertTrue(main.isFinishing());
        assertEquals(AppConfig.appLink, shadowOf(main).getNextStartedActivity().getDataString());
        main();
        assertNull(updatePrompt());
    }

    @Test
    public void bannerIsPlacedAndHiddenWhenNoAdLoads() {
        Pativratayai_MainActivity_PP main = main();
        // The banner layout is placed in adView even though no banner loads, and the failed load
        // leaves the area gone.
        assertTrue(Pativratayai_MainActivity_PP.adView.getChildAt(0) instanceof IronSourceBannerLayout);
        assertEquals(View.GONE, Pativratayai_MainActivity_PP.adView.getVisibility());
    }

    @Test
    public void interstitialShowsTheOverlayUntilTheAdFails() {
        Pativratayai_MainActivity_PP main = main();
        // A counter above adInterval makes showInterstitial go ahead: the overlay shows at once
        // and is hidden again when the ad's failure callback runs during settle.
        AppConfig.adCounter = AppConfig.adInterval + 1;
        main.showInterstitial();
        assertEquals(View.VISIBLE, main.progressOverlay.getVisibility());
        AppStart.settle();
        assertEquals(View.INVISIBLE, main.progressOverlay.getVisibility());
    }

    @Test
    public void rowActionsCountTowardsTheAdLimitWhileAdsAreOn() {
        Pativratayai_MainActivity_PP main = main();
        // With adLimit 3 the counter starts at 4; one play tap raises it to 5 and does not reset
        // it.
        AppConfig.adCounter = AppConfig.adLimit + 1;
        tap(main, 0, R.id.buttonPlay);
        assertEquals(AppConfig.adLimit + 2, AppConfig.adCounter);
        // With ads off, the same tap leaves the counter at 5.
        AppConfig.adsEnabled = false;
        tap(main, 0, R.id.buttonPlay);
        assertEquals(AppConfig.adLimit + 2, AppConfig.adCounter);
    }
}
