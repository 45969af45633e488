/*
 * Consent screen: agreeing stores `IS_FIRST` as false and moves on to the splash ad activity,
 * while refusing stores it as true and ends the process. The privacy policy link stacks an overlay
 * holding a WebView into `privacy_container`, with `webTemp` pointing at the most recently opened
 * one. Each overlay's close label removes and destroys its own WebView, and `onDestroy` releases
 * any still open. The age and user agreement panels are shown and hidden by visibility only.
 */
package com.gallezo.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallezo.core.tools.DebugTool;

public class PrivacyMainActivity extends Activity {
    public static String TAG = PrivacyMainActivity.class.getName();
    private RelativeLayout privacy_age_panel;
    private RelativeLayout privacy_protocal_panel;
    private Button btnAgree;
    private Button refuse;
    private TextView privacy_policy;
    private TextView privacy_protocal;
    private FrameLayout privacy_container;
    private ImageView age_btn;
    private Button privacy_age_btn_certain;
    private Button privacy_protocal_btn_certain;
    private WebView webTemp;
    /**
     * Preferences file "my_prefs", holding only the `IS_FIRST` flag in this class.
     */
    private SharedPreferences sharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugTool.w(TAG, "PRIVACY_ENABLE");
        setContentView(R.layout.privacy_main_activity);
        // 初始化 SharedPreferences
        sharedPrefs = getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
        // Defaults to true when never stored. Here it is only logged, and the consent screen is
        // shown either way.
        boolean is_first = sharedPrefs.getBoolean("IS_FIRST", true);
        DebugTool.w(TAG, "is_first " + is_first);
        // ===== 初始化 View =====
        btnAgree = findViewById(R.id.privacy_btn_agree);
        refuse = findViewById(R.id.privacy_btn_refuse);
        privacy_age_btn_certain = findViewById(R.id.privacy_age_btn_certain);
        privacy_protocal_btn_certain = findViewById(R.id.privacy_protocal_btn_certain);
        privacy_policy = findViewById(R.id.privacy_policy);
        privacy_protocal = findViewById(R.id.privacy_protocal);
        age_btn = findViewById(R.id.age_btn);
        privacy_container = findViewById(R.id.privacy_container);
        privacy_age_panel = findViewById(R.id.privacy_age_panel);
        privacy_protocal_panel = findViewById(R.id.privacy_protocal_panel);
        // ===== 设置点击事件 =====
        initView();
    }

    // ===== 初始化事件 =====
    private void initView() {

        // 点击同意进入开屏广告页面
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugTool.w(TAG, "点击同意");
                // 标记为非首次启动
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putBoolean("IS_FIRST", false);
                editor.apply();
                GoToSplashActivity();
            }
        });
        // 点击拒绝退出程序
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugTool.w(TAG, "点击拒绝");
                // 保持首次启动标记
                SharedPreferences.Editor editor = sharedPrefs.edit();
                // Stores true, the same value as the unset default, and then `System.exit` ends
                // the whole process at once.
                editor.putBoolean("IS_FIRST", true);
                editor.apply();
                // 关闭程序
                System.exit(0);

            }
        });
        // 点击隐私政策
        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap adds another overlay, so repeated taps stack several WebViews and
                // `webTemp` tracks only the latest.
                privacy_container.addView(OpenPrivacy());
                DebugTool.w(TAG, "点击隐私政策");
            }
        });

        privacy_protocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugTool.w(TAG, "点击用户协议");
                // These panels are only made VISIBLE here, and their matching confirm buttons set
                // them back to GONE.
                privacy_protocal_panel.setVisibility(View.VISIBLE);
            }
        });

        age_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugTool.w(TAG, "点击适龄提示");
                privacy_age_panel.setVisibility(View.VISIBLE);
            }
        });

        privacy_age_btn_certain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugTool.w(TAG, "点击适龄提示确定");
                privacy_age_panel.setVisibility(View.GONE);
            }
        });
        privacy_protocal_btn_certain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugTool.w(TAG, "点击适龄提示确定");
                privacy_protocal_panel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Inflates with `attachToRoot` false so the caller decides where to add it. The overlay is
     * returned unattached, with its page already loading.
     */
    public ViewGroup OpenPrivacy() {
        DebugTool.w(TAG, "打开隐私政策");
        ViewGroup privacyOverlay = (ViewGroup) LayoutInflater.from(PrivacyMainActivity.this).inflate(R.layout.privacy_activity,
                privacy_container, false);
        TextView closeLabel = privacyOverlay.findViewById(R.id.privacy_Close);
        closeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only this overlay and destroys its own WebView. `webTemp` is cleared
                // only when it points at this same WebView, so `onDestroy` does not destroy it a
                // second time.
                privacy_container.removeView(privacyOverlay);
                WebView web = privacyOverlay.findViewById(R.id.privacy_web);
                web.destroy();
                if (web == webTemp) {
                    webTemp = null;
                }
            }
        });
        webTemp = privacyOverlay.findViewById(R.id.privacy_web);
        // 设置 WebViewClient（允许继续在 WebView 中加载页面）
        webTemp.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 链接继续在当前 WebView 中加载
                view.loadUrl(url);
                return true; // 表示客户端处理了该 URL 加载
            }
        });
        WebSettings webSettings = webTemp.getSettings();
        webSettings.setJavaScriptEnabled(true); // 启用 JavaScript
        webTemp.loadUrl(ModuleManager.PRIVACY_WEB_URL);
        DebugTool.w(TAG, "" + privacyOverlay);
        return privacyOverlay;
    }

    private void GoToSplashActivity() {
        try {
            // 检查 SplashAdView 类是否存在
            try {
                // A missing class becomes a RuntimeException, which the outer catch handles with
                // the fallback launch.
                Class.forName("com.gallezo.huawei.SplashAdView");
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("SplashAdView 类未找到", e);
            }
            DebugTool.w(TAG, "跳转开屏广告界面");
            // 避免重复启动开屏广告界面
            if (!SplashAdView.isAdShowing) {
                Intent intent = new Intent(PrivacyMainActivity.this, SplashAdView.class);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            DebugTool.w(TAG, "跳转开屏广告界面出错" + e);
            // 回退：启动应用默认入口
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
            finishAffinity();
        }
    }

    @Override
    protected void onPause() {
        DebugTool.w(TAG, "onPause()");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        DebugTool.w(TAG, "onDestroy()");
        super.onDestroy();
        // Releases the WebViews of the overlays still open: those under the most recently opened
        // one here, that one's through webTemp.
        for (int i = 0; i < privacy_container.getChildCount(); i++) {
            WebView web = privacy_container.getChildAt(i).findViewById(R.id.privacy_web);
            if (web != webTemp) {
                web.destroy();
            }
        }
        if (webTemp != null) {
                webTemp.destroy();
                webTemp = null;
        }
    }
}
