package com.huawei.hms.ads.banner;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.stub.StandIn;

/**
 * Stand-in for the HMS Ads SDK's BannerView (not served here): a view that reports loaded when it
 * has an ad unit id, and fails without one; loaded, it shows a plain amber bar 50dp high in place of
 * the ad; destroyed, it stops reporting.
 */
public class BannerView extends FrameLayout {
    private String adId = "";
    private AdListener listener = new AdListener();

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        StandIn.later(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailed(StandIn.INVALID_REQUEST);
            } else {
                setMinimumHeight(Math.round(50 * getResources().getDisplayMetrics().density));
                setBackgroundColor(0xFFFFB300);
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        listener = new AdListener();
    }
}
