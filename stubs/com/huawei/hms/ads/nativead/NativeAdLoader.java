package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.stub.StandIn;

/**
 * Stand-in for the HMS Ads SDK's NativeAdLoader (not served here): an ad unit id serves a native
 * ad with its title, description, media, source and call to action; none fails.
 */
public class NativeAdLoader {
    private final String adId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private NativeAdLoader(Builder builder) {
        adId = builder.adId;
        loadedListener = builder.loadedListener;
        adListener = builder.adListener;
    }

    /**
     * No request is made here: a later task builds an ad from the id, unlike the SDK, which
     * fetches one.
     */
    public void loadAd(AdParam param) {
        StandIn.later(() -> {
            if (TextUtils.isEmpty(adId)) {
                adListener.onAdFailed(StandIn.INVALID_REQUEST);
            } else {
                loadedListener.onNativeAdLoaded(new NativeAd("广告 " + adId, "应用 " + adId + " 版本：2.0.1",
                        new MediaContent(), "华为广告", "立即下载"));
            }
        });
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener = new AdListener();

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        /**
         * The configuration is ignored here, while the SDK applies it to its requests.
         */
        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
