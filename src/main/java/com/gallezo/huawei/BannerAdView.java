/*
 * Shows a Huawei HMS smart-size banner pinned to the bottom of the main activity's content view,
 * with one instance per placement ID cached in BaseAD's adMap. The constructor creates the
 * BannerView, attaches it and sends a request. show only sends another request, hide only logs a
 * warning, and destroy detaches and destroys the view. The content container is kept in a static
 * field so that destroy can remove the view later.
 */
package com.gallezo.huawei;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.gallezo.core.AppGlobal;
import com.gallezo.core.baseclass.BaseAD;
import com.gallezo.core.tools.DebugTool;

/**
 * 横幅广告视图
 *
 */
public class BannerAdView extends BaseAD {
    public static String TAG = BannerAdView.class.getName();
    /**
     * Each constructor overwrites this with the current main activity's content FrameLayout, and
     * destroy removes the view from whichever container was stored last.
     */
    private static FrameLayout activityTemp;

    /**
     * 返回BannerAdView实例
     * @param placementID 广告位ID
     * @return BannerAdView
     */
    public static BannerAdView getInstance(String placementID){
        // A new banner is built only when no entry exists for this ID, so repeated calls reuse one
        // view; the cast expects the adMap entry for this key to be a BannerView wrapper.
        BannerAdView ad = (BannerAdView) adMap.get(placementID);
        DebugTool.d(TAG, "BannerAdView getInstance placementID：", placementID);
        if (ad == null) {
            ad = new BannerAdView(placementID);
            ad.setID(placementID);
            adMap.put(placementID, ad);
        }
        return ad;
    }

    /**
     * BannerAdView构造方法，创建横幅并添加到页面底部
     * @param placementID 广告位ID
     */
    public BannerAdView(String placementID){
        DebugTool.d(TAG, "BannerAd load placementID：", placementID);
        ad = new BannerView(AppGlobal.getContext());
        ((BannerView) ad).setAdId(placementID);
        ((BannerView) ad).setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART);

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // MATCH_PARENT width with BOTTOM gravity inside the content FrameLayout docks the banner
        // along the bottom edge, on top of the page content.
        params.gravity = Gravity.BOTTOM;
        // The main activity must already have its content view set up, and this must run on the UI
        // thread, because addView changes the view tree.
        activityTemp = AppGlobal.getMainActivity().findViewById(android.R.id.content);

        activityTemp.addView((BannerView) ad, params);
        load();
    }

    /**
     * 由于华为Banner不支持hide，所以这里屏蔽它，有需要在具体应用进行改写
     */
    @Override
    public void hide() {
        DebugTool.w(TAG,"BannerAdView 不支持 hide() 方法.");
    }

    @Override
    public void load(){
        // Each call installs a new listener and issues a new request; the listener callbacks only
        // log.
        DebugTool.d(TAG,"BannerAd load()");

        ((BannerView) ad).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                DebugTool.d(TAG,"banner加载成功 onAdLoaded");
            }

            @Override
            public void onAdFailed(int i) {
                DebugTool.e(TAG,"banner加载失败: code:" + i);
            }

            @Override
            public void onAdOpened() {
                //打开
                DebugTool.d(TAG,"banner广告打开时调用");
            }

            @Override
            public void onAdClicked() {
                //点击
                DebugTool.d(TAG,"banner广告点击时调用");
            }

            @Override
            public void onAdLeave() {
                //离开app
                DebugTool.d(TAG,"banner广告离开应用时调用");
            }

            @Override
            public void onAdClosed() {
                //关闭
                DebugTool.d(TAG,"banner广告关闭时调用");
            }
        });

        ((BannerView) ad).loadAd(new AdParam.Builder().build());//开始请求广告
    }

    @Override
    public void show(){
        load();
    }

    @Override
    public void destroy(){
        DebugTool.d(TAG,"destroy()");
        // The view is removed from its container before it is destroyed, so the layout no longer
        // holds it.
        if (ad != null) {
            //在改写hide方法的时候，一定要记得销毁adView。
            activityTemp.removeView((BannerView) ad);
            ((BannerView) ad).destroy();
        }
    }

}
