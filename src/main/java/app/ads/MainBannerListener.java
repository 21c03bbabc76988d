package app.ads;

import android.view.View;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ralviMex.getHighBitVideoMusic.Pativratayai_MainActivity_PP;

/**
 * Shows the main screen's banner area while a banner is loaded and hides it when none could be.
 */
public class MainBannerListener implements BannerListener {
    private Pativratayai_MainActivity_PP activity;

    public MainBannerListener(Pativratayai_MainActivity_PP activity) {
        this.activity = activity;
    }

    /**
     * The banner area stays GONE until a banner loads, so an empty area takes no room. A failed
     * load hides an area an earlier banner had shown.
     */
    @Override
    public void onBannerAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {
        activity.adView.setVisibility(View.GONE);
    }
}
