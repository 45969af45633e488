package com.huawei.hms.ads;

/** Stand-in for the HMS Ads SDK's VideoOperator (not served here). */
public class VideoOperator {

    public abstract static class VideoLifecycleListener {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoEnd() {
        }
    }
}
