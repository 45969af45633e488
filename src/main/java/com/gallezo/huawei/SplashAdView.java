/*
 * Android Activity that shows an HMS splash ad and then starts the app's main activity, named by
 * ModuleManager.PROJECT_ACTIVITY_PATH. onCreate finds the SplashView and calls loadAd, which
 * requests the ad for the current orientation and arms a 10-second timeout message. Load failure,
 * dismissal, timeout, a missing view and a return to the foreground all leave through jump. jump
 * uses hasPaused so it launches the main activity at most once until the flag is cleared, then
 * finishes this activity a second later. onStop cancels the timeout and sets hasPaused. onRestart
 * clears it and jumps, so leaving and coming back skips the rest of the ad. pause, resume and
 * destroy are forwarded to the SplashView.
 */
package com.gallezo.huawei;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.gallezo.core.AppGlobal;
import com.gallezo.core.tools.DebugTool;

public class SplashAdView extends Activity {
    public static String TAG = SplashAdView.class.getName();

    
    /**
     * 广告位id
     */
    private String HUAWEI_SPLASH_AD_ID = "";
    private String PROJECT_ACTIVITY_PATH = "";
    private SplashView splashView;

    /**
     * 广告超时时间（毫秒）
     */
    private static final int AD_TIMEOUT = 10 * 1000;
    private static final int MSG_AD_TIMEOUT = 1001;
    /**
     * Static, so other code can check it. It is set true in onCreate and set false only when the
     * ad is dismissed.
     */
    public static boolean isAdShowing = false;

    /**
     * Guard for jump: while true, jump does nothing. jump sets it itself, and so do onStop and
     * onRestart.
     */
    private boolean hasPaused = false;

    /**
     * 广告超时处理
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            // The timeout jumps only while this window has focus. Otherwise the message is dropped
            // and nothing happens.
            if (hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugTool.d(TAG, "开屏 SplashAd onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_view);
        isAdShowing = true;

        HUAWEI_SPLASH_AD_ID = ModuleManager.HUAWEI_SPLASH_AD_ID;
        PROJECT_ACTIVITY_PATH = ModuleManager.PROJECT_ACTIVITY_PATH;

        splashView = findViewById(R.id.splash_ad_view);
        // No SplashView in the layout means no ad can load, so go straight to the main activity.
        if (splashView == null) {
            DebugTool.d(TAG, "致命错误：未找到SplashView，检查布局文件ID是否匹配");
            jump();
            return;
        }
        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                DebugTool.w(TAG, "开屏广告显示 SplashAdDisplayListener onAdShowed.");
            }

            @Override
            public void onAdClick() {
                DebugTool.w(TAG, "开屏广告被点击 SplashAdDisplayListener onAdClick.");
            }
        });
        loadAd(splashView);
    }

    public void loadAd(SplashView splashView) {
        DebugTool.d(TAG, "SplashAd load()");
        SplashView.SplashAdLoadListener loadListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                DebugTool.d(TAG, "开屏广告加载成功");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                DebugTool.d(TAG, "开屏广告加载失败，跳转至主界面");
                jump();
            }

            @Override
            public void onAdDismissed() {
                isAdShowing = false;
                DebugTool.d(TAG, "开屏广告展示完毕，跳转至主界面");
                jump();
            }
        };
        // Locks the current rotation before reading it, so the orientation passed to load matches
        // the screen during the ad.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // 0 in landscape, 1 in every other configuration, per getScreenOrientation below.
        int orientation = getScreenOrientation();
        // 广告请求配置
        AdParam adParam = new AdParam.Builder().build();

        DebugTool.w(TAG, "ModuleManager.HUAWEI_SPLASH_AD_ID" + ModuleManager.HUAWEI_SPLASH_AD_ID);
        // 加载开屏广告
        String adSlotId = ModuleManager.HUAWEI_SPLASH_AD_ID;
        splashView.setLogo(findViewById(R.id.logo_area));
        splashView.setAudioFocusType(1);
        splashView.load(adSlotId, orientation, adParam, loadListener);
        DebugTool.w(TAG, "开屏 End to load ad");

        // 请求超时后直接进入主界面
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // Any earlier timeout is removed first, so a repeated loadAd leaves a single timer. After
        // 10000 ms handleMessage runs and may jump.
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    /**
     * 返回当前横竖屏状态值为方向参数
     *
     * @return Configuration.ORIENTATION_LANDSCAPE时，返回值为0；
     * Configuration.ORIENTATION_LANDSCAPE之外的情况，返回值均为1。
     */
    private int getScreenOrientation() {
        // Reads the orientation from the application's resources, not from this activity's.
        int orientation = AppGlobal.getApplication().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 0;  // 横屏
        } else {
            return 1;  // 竖屏
        }
    }

    /**
     * 开屏广告展示完毕，跳转至应用主界面。
     */
    private void jump() {
        DebugTool.w(TAG, "开屏广告展示完毕，从广告界面跳转至应用主界面。jump hasPaused: " + hasPaused);
        // For example, if dismissal and the timeout both arrive, the first call launches the main
        // activity and the second sees hasPaused true and returns.
        if (!hasPaused) {
            hasPaused = true;
            Log.i(TAG, "开屏 jump into application");
            try {
                Intent intent = new Intent();
                // If the main activity already exists in the task, the activities above it are
                // cleared rather than a second copy stacking up.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClassName(AppGlobal.getContext().getPackageName(), ModuleManager.PROJECT_ACTIVITY_PATH);
                startActivity(intent);
            } catch (Exception e) {
                // A failed launch is only logged. The delayed finish below is still scheduled.
                DebugTool.w(TAG, "开屏广告jump异常 e" + e);
                e.printStackTrace();
            }
            // The one-second delay lets the main activity start before this one finishes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DebugTool.w(TAG, "开屏延迟 run");
                    SplashAdView.this.finish();
                }
            }, 1000);
        }
    }


    /**
     * 开屏时屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            // Returning true consumes the back key, so the user cannot leave the splash with it.
            case KeyEvent.KEYCODE_BACK: {
                // 开屏时禁用掉退出按钮
                return true;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 用户不可见开屏广告时回调
     */
    @Override
    protected void onStop() {
        DebugTool.w(TAG, "开屏 SplashAdView onStop.");
        // 清除超时消息，防止开屏提前结束后还往下执行
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // Blocks jump while the splash is not visible. A late callback or the timeout then does
        // not launch the main activity in the background.
        hasPaused = true;
        super.onStop();
    }

    /**
     * 用户从开屏广告Activity返回或Home键切到前台运行
     */
    @Override
    protected void onRestart() {
        DebugTool.w(TAG, "开屏 SplashAdView onRestart.");
        super.onRestart();
        // Clears the guard and jumps immediately, so returning to the splash goes straight into
        // the app.
        hasPaused = false;
        jump();
    }

    @Override
    protected void onDestroy() {
        DebugTool.w(TAG, "开屏 SplashAdView onDestroy.");
        super.onDestroy();
        if (splashView != null) {
            splashView.destroyView();
        }
        // A null token removes every pending message and callback on this handler, including the
        // timeout.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        DebugTool.w(TAG, "开屏 SplashAdView onPause.");
        super.onPause();
        if (splashView != null) {
            // Forwarded so the SplashView can pause the ad while the activity is paused.
            splashView.pauseView();
        }
    }

    @Override
    protected void onResume() {
        DebugTool.w(TAG, "开屏 SplashAdView onResume.");
        super.onResume();
        if (splashView != null) {
            // Resumes the ad paused in onPause.
            splashView.resumeView();
        }
    }
}
