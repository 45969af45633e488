package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.stub.StandIn;

/**
 * Stand-in for the HMS Ads SDK's InterstitialAd (not served here): an ad unit id serves an ad,
 * none fails; a request while one is on its way is ignored; show reports opened, then closed, and
 * uses the ad up.
 */
public class InterstitialAd {
    private String adId = "";
    private AdListener listener = new AdListener();
    private boolean loaded;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        if (loading) {
            return;
        }
        loading = true;
        StandIn.later(() -> {
            loading = false;
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailed(StandIn.INVALID_REQUEST);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
        StandIn.later(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
