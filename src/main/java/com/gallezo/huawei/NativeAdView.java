/*
 * Requests an HMS native ad for one placement and, once it loads, draws it as a view added on top
 * of the main activity's content layout. The `scatter` entry of `extraParams` selects a large
 * layout or an icon layout, and the `style` entry can pin the view at a top/left margin. `ad`
 * holds the loaded ad, and `currentNativeView` holds the view on screen. A view tag built from a
 * growing counter lets a later removal find the most recent view again. Showing, failing, hiding,
 * disliking or closing all go through `removeCurrentViewIfAny`, so at most one tracked view is
 * replaced each time.
 */
package com.gallezo.huawei;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.gallezo.core.AppGlobal;
import com.gallezo.core.baseclass.BaseAD;
import com.gallezo.core.enums.ADEventType;
import com.gallezo.core.enums.ADType;
import com.gallezo.core.tools.DataTool;
import com.gallezo.core.tools.DebugTool;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class NativeAdView extends BaseAD {
    public static String TAG = NativeAdView.class.getName();

    /**
     * The prefix plus the current token forms each view's tag, for example "HUAWEI_NATIVE_VIEW_3"
     * for the third view added by this instance.
     */
    private static final String TAG_PREFIX = "HUAWEI_NATIVE_VIEW_";
    private FrameLayout activityTemp;
    /**
     * `viewTokenCounter` only grows, so each added view gets a fresh token. `lastViewToken` stays
     * -1 until the first view is added, and while it is -1 the tag fallback in
     * `removeCurrentViewIfAny` is skipped.
     */
    private long viewTokenCounter = 0L;
    private long lastViewToken = -1L;
    /**
     * This is set right after the view is added and cleared as soon as `removeCurrentViewIfAny`
     * detaches it. A null value means no view is held by reference.
     */
    private NativeView currentNativeView; // 最近一次展示的原生广告视图
    /**
     * The builder is made once per instance, bound to its placement id. Each `load` sets options
     * and listeners on it again and builds a new loader from it.
     */
    public NativeAdLoader.Builder builder;

    public NativeAdView(String placementID) {
        DebugTool.w(TAG, "NativeAdView");
        builder = new NativeAdLoader.Builder(AppGlobal.getContext(), placementID);
    }

    /**
     * Instances are cached in `adMap` by placement id. The first call creates the instance and
     * sets its id, and every later call with the same id returns that same object.
     */
    public static NativeAdView getInstance(String placementID) {
        NativeAdView Ad = (NativeAdView) adMap.get(placementID);
        DebugTool.w(TAG, "NativeAdView getInstance placementID：" + placementID);
        if (Ad == null) {
            Ad = new NativeAdView(placementID);
            Ad.setID(placementID);
            adMap.put(placementID, Ad);
        }
        return Ad;
    }

    /**
     * Hiding is a full `destroy`, so the view is removed and the SDK ad is released. Showing again
     * needs a new load.
     */
    @Override
    public void hide() {
        DebugTool.d(TAG, "NativeAd hide()");
        this.destroy();
    }

    @Override
    public void load() {
        DebugTool.w(TAG, "NativeAdView load()");

        // Requesting a custom dislike makes the SDK report "dislike this ad" through the dislike
        // listener set in the show methods. The choices icon goes at position 1.
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setRequestCustomDislikeThisAd(true).setChoicesPosition(1)
                .build();

        builder.setNativeAdOptions(adConfiguration)
                .setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        DebugTool.w(TAG, "广告数据检测:");
                        DebugTool.w(TAG, "标题: " + nativeAd.getTitle());
                        DebugTool.w(TAG, "描述: " + nativeAd.getDescription());
                        DebugTool.w(TAG, "媒体内容是否存在: " + (nativeAd.getMediaContent() != null)); // 关键检查点

                        DebugTool.w(TAG, "onNativeAdLoaded 加载成功 nativeAd:" + nativeAd + "   extraParams:" + extraParams);
                        try {
                            // A missing or empty `scatter` gives the large layout, and any
                            // non-empty value gives the icon layout. If reading `extraParams`
                            // throws, the catch below only logs it and nothing is shown.
                            String nativeType = extraParams != null ? extraParams.getString("scatter") : null;
                            DebugTool.w(TAG, "onNativeAdLoaded 加载成功 !TextUtils.isEmpty(nativeType):" + (!TextUtils.isEmpty(nativeType)));
                            if (TextUtils.isEmpty(nativeType)) {
                                DebugTool.w(TAG, "onNativeAdLoaded 加载成功 显示大原生");
                                showNativeAd(nativeAd);
                            } else {
                                DebugTool.w(TAG, "onNativeAdLoaded 加载成功 显示icon原生");
                                showNativeIconAd(nativeAd);
                            }
                        } catch (Exception e) {
                            DebugTool.w(TAG, "onNativeAdLoaded exception: " + e);
                        }
                    }
                })
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        DebugTool.w(TAG, "NativeAd 加载失败 errorCode：" + errorCode);
                        destroy();
                    }

                    @Override
                    public void onAdClicked() {
                        DebugTool.w(TAG, "NativeAd 点击时调用");
                    }
                });

        // Each call builds a new loader and issues one request. Display happens later, only
        // through `onNativeAdLoaded`.
        NativeAdLoader adLoader = builder.build();
        adLoader.loadAd(new AdParam.Builder().build());

    }

    @Override
    public void show() {
        DebugTool.d(TAG, "NativeAd show()");
        this.load();
    }

    private VideoOperator.VideoLifecycleListener videoLifecycleListener = new VideoOperator.VideoLifecycleListener() {
        @Override
        public void onVideoStart() {
            DebugTool.w(TAG, "NativeAd onVideoStart");
        }

        @Override
        public void onVideoPlay() {
            DebugTool.w(TAG, "NativeAd onVideoPlay");
        }

        @Override
        public void onVideoEnd() {
            DebugTool.w(TAG, "NativeAd onVideoEnd");
        }
    };


    /**
     * `runOnUiThread` posts the view removal to the UI thread, where it runs at once if the caller
     * is already on it, while the SDK ad is released right away. The `finally` block nulls `ad`
     * even if the SDK `destroy` throws, so the show methods never destroy the same object twice.
     */
    @Override
    public void destroy() {
        DebugTool.d(TAG, "NativeAd destroy()");

        // 先移除旧视图，避免叠加
        this.removeCurrentViewIfAny();
        try {
            // SDK层：释放 NativeAd 资源
            if (ad instanceof NativeAd) {
                ((NativeAd) ad).destroy();
            }
        } catch (Throwable e) {
            DebugTool.w(TAG, "ad destroy error: " + e);
        } finally {
            ad = null;
        }
    }

    /**
     * Each asset view must be registered with the `NativeView` before `setNativeAd` binds the ad.
     * The casts require the layout's title and source to be TextViews and the call to action to be
     * a Button. A missing source or call to action becomes INVISIBLE, so its space in the layout
     * is kept.
     */
    private void initNativeAdView(NativeAd nativeAd, NativeView nativeView) {

        DebugTool.d(TAG, "NativeAdView initNativeAdView");

        nativeView.setTitleView(nativeView.findViewById(R.id.ad_title));
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());

        nativeView.setMediaView(nativeView.findViewById(R.id.ad_media));
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        nativeView.setAdSourceView(nativeView.findViewById(R.id.ad_source));
        nativeView.setCallToActionView(nativeView.findViewById(R.id.ad_call_to_action));

        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        // The version comes from the ad description, and the detail, privacy and permission labels
        // are fixed texts.
        String version = parseAppVersion(nativeAd); // 解析App 版本号
        ((TextView) nativeView.findViewById(R.id.ad_version)).setText("版本: " + version);
        // 广告详情/隐私政策/权限说明
        ((TextView) nativeView.findViewById(R.id.ad_detail)).setText("介绍");
        ((TextView) nativeView.findViewById(R.id.ad_privacy)).setText("隐私");
        ((TextView) nativeView.findViewById(R.id.ad_permission)).setText("权限");

        nativeView.setNativeAd(nativeAd);
    }

    /*** icon 原生广告*/
    private void initNativeIconAdView(NativeAd nativeAd, NativeView nativeView) {

        // Only the icon-sized media view is registered. The layout's close button is wired later,
        // in `showNativeIconAd`.
        DebugTool.d(TAG, "NativeAdView initNativeIconAdView");
        nativeView.setMediaView(nativeView.findViewById(R.id.ad_media_icon));
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        nativeView.setNativeAd(nativeAd);
    }

    /**
     * Finds the first "版本", "Ver" or "v", then an optional colon of either width, whitespace and
     * three dot-separated numbers, and returns those numbers. For example, "新版本：2.3.1 上线" gives
     * "2.3.1" and "Ver 10.0.5" gives "10.0.5". The prefix match is case-sensitive, and a null
     * description, no match or a two-part "1.2" all give "1.0.0".
     */
    private String parseAppVersion(NativeAd nativeAd) {
        String defaultVersion = "1.0.0";
        if (nativeAd.getDescription() == null) {
            return defaultVersion;
        }
        String desc = nativeAd.getDescription();
        Pattern pattern = Pattern.compile("(版本|Ver|v)[:：]?\\s*(\\d+\\.\\d+\\.\\d+)");
        Matcher matcher = pattern.matcher(desc);
        if (matcher.find()) {
            return matcher.group(2);
        }
        return defaultVersion;
    }

    /**
     * 大原生广告
     */
    private void showNativeAd(NativeAd nativeAd) {
        if (nativeAd == null) {
            DebugTool.w(TAG, "广告对象为空");
            return;
        }
        DebugTool.w(TAG, "NativeAdView showNativeAd()");
        // The previously held ad is released before the new one replaces it, so only one loaded ad
        // is kept per instance.
        if (this.ad instanceof NativeAd) {
            ((NativeAd) this.ad).destroy();
            DebugTool.w(TAG, "NativeAdView showNativeAd()  ((NativeAd) this.ad).destroy()");
        }
        this.ad = nativeAd;
        // All view work runs on the UI thread. Because `removeCurrentViewIfAny` is called from
        // within that thread, its removal runs immediately, so the old view is gone before
        // `currentNativeView` is overwritten.
        AppGlobal.getMainActivity().runOnUiThread(() -> {
            // 先移除可能存在的旧视图，避免叠加
            removeCurrentViewIfAny();
            final NativeView nativeView = (NativeView) LayoutInflater.from(AppGlobal.getContext()).inflate(R.layout.native_big_img_view, null);

            int screenWidth = AppGlobal.getMainActivity().getWindow().getDecorView().getWidth();

            // Width is the decor view's current width, and height is 90% of it, truncated. For
            // example, 1080 px gives a 1080×972 view centered in the content frame.
            FrameLayout.LayoutParams lpNative = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.9));
            lpNative.gravity = Gravity.CENTER;
            try {
                // `style` is a JSON string with integer `top` and `left`, for example
                // {"top":200,"left":40}. This switches to START gravity with margins 40 left and
                // 200 top.
                String nativeSetting = extraParams != null ? extraParams.getString("style") : null;
                if (!TextUtils.isEmpty(nativeSetting)) {
                    JSONObject nativeJson = DataTool.parseJson(nativeSetting);
                    // The casts run before gravity changes. If parsing or an integer cast fails,
                    // the catch logs it and the view stays centered with no margins.
                    int top = (Integer) nativeJson.get("top");
                    int left = (Integer) nativeJson.get("left");
                    // 设置 gravity 为 Gravity.START，按 margin 定位
                    lpNative.gravity = Gravity.START;
                    DebugTool.d(TAG, "showNativeAd top:" + top + "  left:" + left);
                    lpNative.setMargins(left, top, 0, 0);
                }
            } catch (Exception e) {
                DebugTool.w(TAG, "NativeAd showNativeAd 异常：" + e);
            }

            initNativeAdView(nativeAd, nativeView);
            // 直接使用原生广告 -- 大原生
            DebugTool.w(TAG, "NativeAdView showNativeAd() 添加广告到程序界面");
            // 获取activity的content节点
            activityTemp = AppGlobal.getMainActivity().findViewById(android.R.id.content);
            // 为新视图打 tag，便于后续精确移除
            lastViewToken = ++viewTokenCounter;
            // The tag lets the fallback in `removeCurrentViewIfAny` find this exact view if the
            // reference has already been cleared.
            nativeView.setTag(TAG_PREFIX + lastViewToken);
            // 将原生广告添加到 activity的content节点上
            activityTemp.addView(nativeView, lpNative);
            currentNativeView = nativeView;
            // 用户选择不喜欢此广告时调用
            nativeAd.setDislikeAdListener(() -> {
                // A dislike removes the view first and then reports CLOSED with the code "原生关闭".
                AppGlobal.getMainActivity().runOnUiThread(() -> {
                    DebugTool.w(TAG, "NativeAdView onAdDisliked()");
                    removeCurrentViewIfAny();
                    Map<String, Object> data = new HashMap<>();
                    data.put("errCode", "原生关闭");
                    sendEvent(ADType.NATIVE, ADEventType.CLOSED, data);
                });
            });
            // 大原生广告的关闭按钮，点击移除当前原生广告视图
            ImageButton btnClose = nativeView.findViewById(R.id.btn_close);
            // The close button always removes the view. CLOSED is reported only when `extraParams`
            // has a non-empty `callback`. The loaded ad stays in `ad` until the next show or
            // `destroy`.
            btnClose.setOnClickListener(_view -> {
                AppGlobal.getMainActivity().runOnUiThread(() -> {
                    DebugTool.w(TAG, "NativeAdView showNativeAd() 移除大原生广告视图");
                    removeCurrentViewIfAny();
                    try {
                        String bigNativeHideCallBack = extraParams != null ? (String) extraParams.get("callback") : null;
                        if (!TextUtils.isEmpty(bigNativeHideCallBack)) {
                            DebugTool.w(TAG, "bigNativeHideCallBack 关闭大原生广告回调");
                            Map<String, Object> data = new HashMap<>();
                            data.put("errCode", "原生关闭");
                            sendEvent(ADType.NATIVE, ADEventType.CLOSED, data);
                        }
                    } catch (Exception e) {
                        DebugTool.w(TAG, e.getMessage());
                    }
                });
            });
        });
    }

    /**
     * icon 原生广告：若 extraParams 含 style 字段，则按其配置的位置展示，否则居中展示
     */
    private void showNativeIconAd(NativeAd nativeAd) {
        DebugTool.w(TAG, "NativeAdView showNativeIconAd()");
        // Same replace-then-hold order as the large ad, but with no null check on the incoming ad.
        if (this.ad instanceof NativeAd) {
            ((NativeAd) this.ad).destroy();
            DebugTool.w(TAG, "NativeAdView showNativeIconAd()  ((NativeAd) this.ad).destroy()");
        }
        this.ad = nativeAd;
        AppGlobal.getMainActivity().runOnUiThread(() -> {
            removeCurrentViewIfAny();
            final NativeView nativeView = (NativeView) LayoutInflater.from(AppGlobal.getContext()).inflate(R.layout.native_icon_img_view, null);
            // Fixed 175×175 px, centered unless `style` supplies margins. Any parse or cast
            // failure below is swallowed without logging, and the view stays centered.
            FrameLayout.LayoutParams lpNative = new FrameLayout.LayoutParams(175, 175);
            lpNative.gravity = Gravity.CENTER;
            try {
                String nativeSetting = extraParams != null ? extraParams.getString("style") : null;
                if (!TextUtils.isEmpty(nativeSetting)) {
                    JSONObject nativeJson = DataTool.parseJson(nativeSetting);
                    int top = (Integer) nativeJson.get("top");
                    int left = (Integer) nativeJson.get("left");
                    // 设置 gravity 为 Gravity.START，按 margin 定位
                    lpNative.gravity = Gravity.START;
                    DebugTool.d(TAG, "showNativeIconAd top:" + top + "  left:" + left);
                    lpNative.setMargins(left, top, 0, 0);
                }
            } catch (Exception ignored) {
            }
            initNativeIconAdView(nativeAd, nativeView);

            // 直接使用原生广告 --icon 原生
            // 获取activity的content节点
            activityTemp = AppGlobal.getMainActivity().findViewById(android.R.id.content);
            // 为新视图打 tag，便于后续精确移除
            lastViewToken = ++viewTokenCounter;
            nativeView.setTag(TAG_PREFIX + lastViewToken);
            // 将原生广告添加到 activity的content节点上
            activityTemp.addView(nativeView, lpNative);
            currentNativeView = nativeView;

            // 用户选择不喜欢此广告时调用
            nativeAd.setDislikeAdListener(() -> {
                // Unlike the large ad, the icon dislike sends CLOSED, with "icon原生关闭", before
                // removing the view.
                AppGlobal.getMainActivity().runOnUiThread(() -> {
                    Map<String, Object> data = new HashMap<>();
                    data.put("errCode", "icon原生关闭");
                    sendEvent(ADType.NATIVE, ADEventType.CLOSED, data);
                    removeCurrentViewIfAny();
                });
            });
            // icon 原生广告的关闭按钮，点击移除当前原生广告视图
            ImageButton btnClose = nativeView.findViewById(R.id.btn_close);
            // The icon close button only removes the view and sends no event.
            btnClose.setOnClickListener(_view -> AppGlobal.getMainActivity().runOnUiThread(() -> {
                DebugTool.w(TAG, "NativeAdView showNativeAd() 移除icon原生广告视图");
                removeCurrentViewIfAny();
            }));
        });
    }

    /**
     * 仅移除当前记录的原生广告视图；若找不到则按 tag 精确移除
     */
    private void removeCurrentViewIfAny() {
        // The work is posted to the UI thread because `destroy` may be called from other threads.
        // The held reference is preferred, and the tag lookup is used only when no reference is
        // held.
        AppGlobal.getMainActivity().runOnUiThread(() -> {
            try {
                //  优先移除当前持有引用的那一个
                if (currentNativeView != null) {
                    View v = currentNativeView;
                    ViewParent vp = v.getParent();
                    if (vp instanceof ViewGroup) ((ViewGroup) vp).removeView(v);
                    currentNativeView = null;
                    // Returning here means one call removes at most one view, and the reference is
                    // cleared so a second call falls through to the tag search.
                    return;
                }
                // 否则按最近一次的 tag 精确查找并移除
                if (lastViewToken >= 0) {
                    View content = AppGlobal.getMainActivity().findViewById(android.R.id.content);
                    if (content instanceof ViewGroup) {
                        // `findViewWithTag` compares tags with equals, so the freshly built string
                        // matches the tag set when the view was added.
                        View found = content.findViewWithTag(TAG_PREFIX + lastViewToken);
                        if (found != null && found.getParent() instanceof ViewGroup) {
                            ((ViewGroup) found.getParent()).removeView(found);
                        }
                    }
                }
            } catch (Throwable e) {
                // Failures are only logged, so a removal problem never reaches the caller.
                DebugTool.w(TAG, "removeCurrentViewIfAny error: " + e);
            }
        });
    }
}
