package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.stub.StandIn;

/**
 * Stand-in for the HMS Ads SDK's SplashView (not served here): with an ad unit id the ad loads,
 * shows as a plain teal fill and is dismissed a moment later; without one it fails to load.
 * destroyView drops what is still to come.
 */
public class SplashView extends FrameLayout {
    public static final long DISPLAY_MILLIS = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdDisplayListener displayListener = new SplashAdDisplayListener();

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setLogo(View logo) {
    }

    public void setAudioFocusType(int type) {
    }

    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener listener) {
        if (TextUtils.isEmpty(adId)) {
            handler.post(() -> listener.onAdFailedToLoad(StandIn.INVALID_REQUEST));
            return;
        }
        handler.post(() -> {
            setBackgroundColor(0xFF00897B);
            listener.onAdLoaded();
            displayListener.onAdShowed();
        });
        handler.postDelayed(() -> {
            setBackgroundColor(0);
            listener.onAdDismissed();
        }, DISPLAY_MILLIS);
    }

    public void pauseView() {
    }

    public void resumeView() {
    }

    public void destroyView() {
        handler.removeCallbacksAndMessages(null);
    }
}
