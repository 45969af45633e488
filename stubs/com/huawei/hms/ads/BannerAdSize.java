package com.huawei.hms.ads;

/** Stand-in for the HMS Ads SDK's BannerAdSize (not served here). */
public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_SMART = new BannerAdSize();
}
