/*
 * Base for a channel module: start runs init, which reads the module's JSON config from assets by
 * its module name, and getConfig reads single keys from it. A missing or malformed file is logged
 * and leaves an empty config, so lookups then return null instead of failing.
 */
package com.gallezo.core.baseclass;

import com.gallezo.core.AppGlobal;
import com.gallezo.core.tools.DataTool;
import com.gallezo.core.tools.DebugTool;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 渠道模块基类。模块的配置是其assets中名为 getModuleName() + ".json" 的JSON文件。
 */
public abstract class BaseModule {
    private static final String TAG = BaseModule.class.getName();
    private JSONObject config;

    /**
     * 游戏在Application.onCreate中（主线程）启动模块
     */
    public void start() {
        init();
    }

    protected void init() {
        try (InputStream in = AppGlobal.getContext().getAssets().open(getModuleName() + ".json")) {
            config = DataTool.parseJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            DebugTool.e(TAG, "读取模块配置失败: " + getModuleName() + " " + e);
            config = new JSONObject();
        }
    }

    /**
     * @return 模块配置项，没有时为null
     */
    public Object getConfig(String key) {
        // config is null only while init has not yet run.
        return config == null ? null : config.opt(key);
    }

    public abstract String getModuleName();
}
