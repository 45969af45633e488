/*
 * Wraps a Huawei HMS interstitial ad for each placement ID and caches it in BaseAD's adMap. The
 * constructor creates the ad and calls load, which registers a listener and requests an ad. When
 * onAdLoaded fires, the listener calls show, so a loaded ad is displayed on the main activity as
 * soon as it arrives. show displays the ad only when it reports loaded and otherwise starts
 * another load; hide logs a warning and destroy does nothing.
 */
package com.gallezo.huawei;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.gallezo.core.AppGlobal;
import com.gallezo.core.baseclass.BaseAD;
import com.gallezo.core.tools.DebugTool;

/**
 * 插屏广告视图
 */
public class InterstitialAdView extends BaseAD {

    public static String TAG = InterstitialAdView.class.getName();

    /**
     * 返回InterstitialAdView实例
     * @param placementID 广告位ID
     * @return InterstitialAdView
     */
    public static InterstitialAdView getInstance(String placementID) {
        // Returns the cached instance when one exists; a new one is built and stored only on the
        // first call for an ID, and by then its constructor has already begun loading.
        InterstitialAdView ad = (InterstitialAdView) adMap.get(placementID);
        DebugTool.d(TAG, "InterstitialAd getInstance placementID：", placementID);
        if (ad == null) {
            ad = new InterstitialAdView(placementID);
            ad.setID(placementID);
            adMap.put(placementID, ad);
        }
        return ad;
    }

    /**
     * InterstitialAdView构造方法，创建插屏广告并开始加载
     * @param placementID 广告位ID
     */
    public InterstitialAdView(String placementID) {
        DebugTool.d(TAG, "InterstitialAd");
        // Created with the application context; the activity is needed only later, when show
        // displays the ad.
        ad = new InterstitialAd(AppGlobal.getContext());
        ((InterstitialAd) ad).setAdId(placementID);
        load();
    }

    /**
     * 由于华为插屏不支持hide，所以这里屏蔽它，有需要在具体应用进行改写
     */
    @Override
    public void hide() {
        DebugTool.w(TAG,"InterstitialAd 不支持 hide() 方法.");
    }

    /**
     * 华为插屏广告加载
     */
    @Override
    public void load() {
        // Each call installs a new listener on this InterstitialAd, replacing the previous one,
        // before it sends the request.
        DebugTool.d(TAG,"InterstitialAdView load()");
        ((InterstitialAd) ad).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                //广告加载成功
                DebugTool.d(TAG, "InterstitialAd 加载成功 onAdLoaded");
                // Because show runs on load, the ad appears as soon as it arrives; if isLoaded
                // were still false here, show would call load and send another request.
                show();
            }

            // A failure only logs and schedules no retry, so the next attempt comes from an
            // explicit show or load call.
            @Override
            public void onAdFailed(int errorCode) {
                //广告加载失败
                DebugTool.d(TAG, "InterstitialAd 加载失败 onAdFailed");
            }

            @Override
            public void onAdClosed() {
                //广告关闭
                DebugTool.d(TAG, "InterstitialAd 广告关闭 onAdClosed");
            }

            @Override
            public void onAdClicked() {
                //广告点击
                DebugTool.d(TAG, "InterstitialAd 广告点击 onAdClicked");
            }

            @Override
            public void onAdLeave() {
                //离开应用
                DebugTool.d(TAG, "InterstitialAd 广告离开 onAdLeave");
            }

            @Override
            public void onAdOpened() {
                //广告打开
                DebugTool.d(TAG, "InterstitialAd 广告打开 onAdOpened");
            }
        });

        AdParam param = new AdParam.Builder().build();
        ((InterstitialAd) ad).loadAd(param);//发起广告请求
    }

    /**
     * 华为插屏广告显示
     */
    @Override
    public void show() {
        DebugTool.d(TAG,"InterstitialAd show()");
        // If show is called before the request finishes, isLoaded is false and another load runs;
        // that load's onAdLoaded later calls show again, and this time the ad is displayed.
        if (ad != null && ((InterstitialAd) ad).isLoaded()) {
            //判断如果广告已经准备好
            ((InterstitialAd) ad).show(AppGlobal.getMainActivity()); //直接弹出广告
        } else {
            //否则重新加载
            load();
        }
    }

    /**
     * 华为插屏广告销毁
     */
    @Override
    public void destroy() {
    }

}
