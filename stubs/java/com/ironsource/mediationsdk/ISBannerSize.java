package com.ironsource.mediationsdk;

/**
 * Stand-in for the IronSource ad SDK: the banner sizes the app asks for.
 */
public class ISBannerSize {
    public static final ISBannerSize SMART = new ISBannerSize();
}
