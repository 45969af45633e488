package com.huawei.hms.ads.nativead;

/** Stand-in for the HMS Ads SDK's NativeAdConfiguration (not served here). */
public class NativeAdConfiguration {

    public static class Builder {
        public Builder setRequestCustomDislikeThisAd(boolean request) {
            return this;
        }

        public Builder setChoicesPosition(int position) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
