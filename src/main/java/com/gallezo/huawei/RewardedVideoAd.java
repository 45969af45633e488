/*
 * Wraps one HMS RewardAd per placement ID and reports its lifecycle to the rest of the app through
 * sendEvent with ADType.REWARDED. getInstance caches instances in adMap, and building an instance
 * starts a load right away. load uses isLoading to refuse overlapping requests, and both load
 * callbacks clear it. show plays the ad only when the SDK says it is loaded. Otherwise it starts a
 * load and sets isLoadToShow, so onRewardedLoaded calls show again. isPlayEnded is cleared on each
 * show and set by onRewarded, and the close event carries it as isEnded.
 */
package com.gallezo.huawei;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.gallezo.core.AppGlobal;
import com.gallezo.core.baseclass.BaseAD;
import com.gallezo.core.enums.ADEventType;
import com.gallezo.core.enums.ADType;
import com.gallezo.core.tools.DebugTool;

import java.util.HashMap;
import java.util.Map;

public class RewardedVideoAd extends BaseAD {

    
    private final static String TAG = RewardedVideoAd.class.getName();
    private static String mPlacementID = "";

    // 广告是否播放结束
    private boolean isPlayEnded = false;

    // 广告是否正在加载
    private boolean isLoading = false;

    // 广告是否已经加载完毕
    private boolean isReady = false;

    /**
     * 构造方法，创建后立即加载广告
     */
    public RewardedVideoAd(String PlacementID) {
        super();
        mPlacementID = PlacementID;
        DebugTool.d(TAG, "RewardedVideoAd  load");
        ad = new RewardAd(AppGlobal.getContext(), mPlacementID);
        load();  // 加载广告
    }

    /**
     * 返回指定广告位ID的广告实例，并缓存
     */
    public static RewardedVideoAd getInstance(String PlacementID) {
        DebugTool.d(TAG, "RewardedVideoAd getInstance placementID：", PlacementID);
        // A placement ID seen before returns the cached instance without a new load. Only a miss
        // builds an instance, which loads in its constructor, and registers it under that ID.
        RewardedVideoAd instance = (RewardedVideoAd) adMap.get(PlacementID);
        mPlacementID = PlacementID;
        if (instance == null) {
            instance = new RewardedVideoAd(PlacementID);
            instance.setID(PlacementID);
            adMap.put(PlacementID, instance);
        }
        return instance;
    }

    /**
     * 广告是否加载完成
     */
    public boolean isReady() {
        // Asks the RewardAd itself whether an ad is loaded.
        return ((RewardAd) ad).isLoaded();
    }

    /**
     * 加载广告
     */
    @Override
    public void load() {
        // 防止重复加载广告。
        if (isLoading) {
            DebugTool.d(TAG, "激励视频正在加载，请勿重复加载...");
            return;
        }

        // Both callbacks reset isLoading, success or failure, so a later load call is not blocked
        // forever.
        RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                DebugTool.d(TAG, "激励视频加载成功 isLoadToShow");
                Map<String, Object> params = new HashMap();
                params.put("errMsg", "ad loaded.");
                sendEvent(ADType.REWARDED, ADEventType.LOADED, params);
                isLoading = false;  // 加载已经结束
                // 加载完成后自动播放
                if (isLoadToShow) {
                    // isLoadToShow is set when show ran before the ad was ready. This completes
                    // that deferred show, and show clears the flag once it displays. For example,
                    // a show called right after construction plays automatically when this load
                    // finishes.
                    show();
                }
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                DebugTool.e(TAG, "激励视频加载失败: code:" + errorCode);
                Map<String, Object> params = new HashMap();
                params.put("errCode", errorCode);
                sendEvent(ADType.REWARDED, ADEventType.LOAD_FAILED, params);
                isLoading = false;  // 加载已经结束
            }
        };
        AdParam.Builder adParam = new AdParam.Builder();
        // Set before loadAd, so a second load call during the request returns early at the guard
        // above.
        isLoading = true;
        ((RewardAd) ad).loadAd(adParam.build(), rewardAdLoadListener);
    }

    /**
     * 播放视频
     */
    @Override
    public void show() {
        DebugTool.d(TAG, "show()");
        // Cleared on every show, so the close event of this showing reports false unless
        // onRewarded fires first.
        isPlayEnded = false;
        if (isReady()) {
            ((RewardAd) ad).show(AppGlobal.getMainActivity(), new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                    DebugTool.d(TAG, "激励视频开始播放");
                    Map<String, Object> params = new HashMap();
                    params.put("errMsg", "ad showed.");
                    isLoading = false;
                    sendEvent(ADType.REWARDED, ADEventType.PLAY_VIDEO_STARTED, params);
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    DebugTool.d(TAG, "播放失败");
                    isLoading = false;
                    Map<String, Object> params = new HashMap();
                    params.put("errCode", errorCode);
                    sendEvent(ADType.REWARDED, ADEventType.PLAY_VIDEO_FAILED, params);
                    // After a failed show, a new load starts so the next show has an ad. It is
                    // skipped if a load is already running.
                    load();
                }

                @Override
                public void onRewardAdClosed() {
                    DebugTool.d(TAG, "RewardedVideoAd.onAdHidden");
                    Map<String, Object> params = new HashMap();
                    params.put("errMsg", "play ended.");
                    // true only when onRewarded ran earlier in this same showing, which tells the
                    // receiver whether the reward was earned.
                    params.put("isEnded", isPlayEnded);
                    sendEvent(ADType.REWARDED, ADEventType.CLOSED, params);
                }

                @Override
                public void onRewarded(Reward reward) {
                    DebugTool.d(TAG, "下发奖励");
                    isPlayEnded = true;
                    Map<String, Object> params = new HashMap();
                    params.put("errMsg", "get Reward.");
                    params.put("isEnded", isPlayEnded);
                    sendEvent(ADType.REWARDED, ADEventType.REWARDED, params);

                }
            });
            isLoadToShow = false;
        } else {
            // The ad is not loaded yet. Request one, or keep the running one, and mark
            // isLoadToShow so the success callback plays it.
            load();
            isLoadToShow = true;
        }


    }

    /**
     * 不支持主动关闭
     */
    @Override
    public void hide() {
        // Only logs a warning. The ad cannot be closed from code here.
        DebugTool.w(TAG, "RewardedVideoAd 不支持 hide() 方法.");
    }

    @Override
    public void destroy() {
        // Only logs. The instance stays registered in adMap.
        DebugTool.d(TAG, "destroy()");
    }
}
