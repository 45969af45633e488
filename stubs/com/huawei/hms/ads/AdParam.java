package com.huawei.hms.ads;

/** Stand-in for the HMS Ads SDK's AdParam (not served here). */
public class AdParam {

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
