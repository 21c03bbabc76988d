package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * Stand-in for the IronSource ad SDK: the view a banner would be shown in; it stays empty.
 */
public class IronSourceBannerLayout extends FrameLayout {
    BannerListener bannerListener;

    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
    }

    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
    }
}
