package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Stand-in for the IronSource ad SDK: the events of a banner.
 */
public interface BannerListener {
    /**
     * Declares only two events; the SDK's BannerListener also has click and screen callbacks.
     */
    void onBannerAdLoaded();

    void onBannerAdLoadFailed(IronSourceError error);
}
