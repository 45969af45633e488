/*
 * Checks ModuleManager's static settings, the delayed HMS init that sets hasInit, the update
 * dialog, the outcome of several init failure codes, the exit event, the role-info log and the
 * order report. Tests that expect the process to end wrap the call in assertExits. Static fields
 * outlive a single test, so the test that sets shownUpdate clears it again.
 */
package com.gallezo.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Module start and HMS init, exit, role info, order report. */
public class ModuleManagerTest extends GameHarness {

    @Test
    public void startReadsTheSettingsThenInitsHmsASecondLater() {
        // These static values must be in place before any game is started.
        assertEquals("100000000", ModuleManager.APP_ID);
        assertEquals("banner-ad-unit", ModuleManager.BANNER_AD_UNIT_ID);
        assertEquals("splash-ad-unit", ModuleManager.HUAWEI_SPLASH_AD_ID);
        assertEquals("https://example.com/privacy.html", ModuleManager.PRIVACY_WEB_URL);
        // an empty setting keeps the default game activity
        assertEquals("com.cocos.game.AppActivity", ModuleManager.PROJECT_ACTIVITY_PATH);

        // 999 ms of idle time is just short of the one-second delay, so hasInit must still be
        // false; startGame then has to leave it true.
        idle(999);
        assertFalse(ModuleManager.hasInit);
        startGame();
        assertTrue(ModuleManager.hasInit);
        // No check answer was queued, so no update dialog is shown.
        assertNull(AppUpdateClient.shownUpdate);
    }

    @Test
    public void anUpdateShowsItsDialogAndACancelledCompulsoryOneEndsTheProcess() throws Exception {
        ApkUpgradeInfo update = new ApkUpgradeInfo();
        // The queued answer carries the upgrade info and marks the compulsory update as cancelled,
        // which must end the process; assertSame shows that the dialog got the very object that
        // was queued.
        AppUpdateClient.answerNextCheck(new Intent().putExtra("updatesdk_update_info", update)
                .putExtra("compulsoryUpdateCancel", true));
        assertExits(this::startGame);
        assertSame(update, AppUpdateClient.shownUpdate);
        // shownUpdate is static, so it is reset to keep the null check in other tests valid.
        AppUpdateClient.shownUpdate = null;
    }

    @Test
    public void initFailuresByCode() throws Exception {
        JosAppsClient.failNextInit(7401);
        assertExits(this::startGame);

        // This code shows a toast and leaves hasInit false without ending the process.
        JosAppsClient.failNextInit(7002);
        ModuleManager.huaweiInit();
        // idle(0) runs the work the init posted before the toast and the flag are checked.
        idle(0);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(ModuleManager.hasInit);

        // 907135003: tried again, and the second init succeeds
        JosAppsClient.failNextInit(907135003);
        ModuleManager.huaweiInit();
        idle(0);
        assertTrue(ModuleManager.hasInit);
    }

    @Test
    public void exitGameEndsTheProcess() throws Exception {
        startGame();
        assertExits(() -> emit("EVENT_EXIT_GAME", "{}"));
    }

    @Test
    public void roleInfoIsLogged() throws Exception {
        emit("EVENT_SEND_INFO", "{\"openid\":\"p1\",\"roleName\":\"hero\"}");
        // Only log lines tagged with ModuleManager's class name count, and one of them must hold
        // both the method name and the role name.
        assertTrue(ShadowLog.getLogsForTag(ModuleManager.class.getName()).stream()
                .anyMatch(log -> log.msg.contains("sendRoleInfo") && log.msg.contains("hero")));
    }

    @Test
    public void submitOrderReachesReportOrder() throws Exception {
        // A one-element array lets the anonymous subclass hand back what reportOrder received.
        JSONObject[] reported = new JSONObject[1];
        new ModuleManager() {
            @Override
            public void reportOrder(JSONObject data) {
                reported[0] = data;
            }
        }.start();
        JSONObject order = new JSONObject("{\"orderId\":\"o1\"}");
        // The event goes straight to EventManager as a JSONObject, and assertSame shows that the
        // same object reaches reportOrder.
        com.gallezo.core.event.EventManager.emit("EVENT_SUBMIT_ORDER", order);
        assertSame(order, reported[0]);
    }
}
