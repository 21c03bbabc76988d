package com.ironsource.mediationsdk;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Stand-in for the IronSource ad SDK, which the registry does not serve: it serves no ad. Every load
 * fails through its listener on the main thread, after the caller has set that listener.
 */
public class IronSource {
    private static InterstitialListener interstitialListener;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(509, "No ads to show"));
                }
            }
        });
    }

    public static void showInterstitial() {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show"));
        }
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (banner.bannerListener != null) {
                    banner.bannerListener.onBannerAdLoadFailed(new IronSourceError(606, "No ads to show"));
                }
            }
        });
    }
}
