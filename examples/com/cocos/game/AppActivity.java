package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gallezo.core.AppGlobal;
import com.gallezo.huawei.ModuleManager;

/**
 * The game's main activity (ModuleManager.PROJECT_ACTIVITY_PATH's default): it hands itself to the
 * core and passes its activity results to the module.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGlobal.setMainActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ModuleManager.onActivityResult(requestCode, resultCode, data);
    }
}
