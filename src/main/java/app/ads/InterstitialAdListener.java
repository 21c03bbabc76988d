package app.ads;

import app.ads.dialog.AppConfig;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ralviMex.getHighBitVideoMusic.Pativratayai_MainActivity_PP;

/**
 * Shows the main screen's interstitial once it is ready and restarts the ad counter; when the ad
 * fails or closes, the main screen's overlay is hidden again.
 */
public class InterstitialAdListener implements InterstitialListener {
    private Pativratayai_MainActivity_PP activity;

    public InterstitialAdListener(Pativratayai_MainActivity_PP activity) {
        this.activity = activity;
    }

    /**
     * The ad is shown as soon as it is ready. The counter restarts only here, so a failed load or
     * show leaves it where it was.
     */
    @Override
    public void onInterstitialAdReady() {
        IronSource.showInterstitial();
        AppConfig.adCounter = 0;
    }

    /**
     * The overlay is hidden on every way the ad can end: failed load, failed show or close.
     * Without one of these calls the overlay would stay over the screen.
     */
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        activity.hideOverlay();
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        activity.hideOverlay();
    }

    @Override
    public void onInterstitialAdClosed() {
        activity.hideOverlay();
    }

    @Override
    public void onInterstitialAdOpened() {
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdClicked() {
    }
}
