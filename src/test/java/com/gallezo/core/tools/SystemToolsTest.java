/*
 * Tests SystemTools on Robolectric shadows. One part is network state: the result goes to the game
 * as a JS call and a Unity message, which GameHarness collects in js and unity. Another is the
 * proxy check read from JVM system properties. The last is app facts from the test build, such as
 * name, version, package and icon bitmap.
 */
package com.gallezo.core.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.gallezo.core.AppGlobal;
import com.gallezo.huawei.GameHarness;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Network state and app facts. */
public class SystemToolsTest extends GameHarness {

    /**
     * The full payload expected when no network is active.
     */
    private static final String NONE_PAYLOAD = "{\"networkType\":\"none\",\"signalStrength\":-50,\"hasSystemProxy\":false}";

    @Test
    public void networkStateGoesToJsAndUnity() {
        ConnectivityManager connectivity = (ConnectivityManager) AppGlobal.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is marked connected, so networkType reads "wifi"; one success callback named
        // "onNet" follows in error-first form.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SystemTools.getNetworkState("onNet");
        assertEquals(List.of("onNet(undefined, {\"networkType\":\"wifi\",\"signalStrength\":-50,\"hasSystemProxy\":false})"), js);
        assertEquals("onNet", unity.get(0).optString("callback"));
        assertTrue(unity.get(0).optBoolean("isSuccess"));
    }

    @Test
    public void networkTypes() {
        ConnectivityManager connectivity = (ConnectivityManager) AppGlobal.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephony = (TelephonyManager) AppGlobal.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Wi-Fi is disconnected, so the mobile type decides networkType. The expected sequence is
        // "unknown" before READ_PHONE_STATE is granted, then "4g" for LTE, "2g" for EDGE and "5g"
        // for NR.
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);

        // without READ_PHONE_STATE the type is not read
        SystemTools.getNetworkState("onNet");
        shadowOf(AppGlobal.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SystemTools.getNetworkState("onNet");
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        SystemTools.getNetworkState("onNet");
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
        SystemTools.getNetworkState("onNet");
        // With no active network the type becomes "none".
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SystemTools.getNetworkState("onNet");
        // an empty callback only logs
        SystemTools.getNetworkState("");

        // Six calls give five payloads, since the call with the empty name posts nothing.
        assertEquals(5, js.size());
        String[] types = {"unknown", "4g", "2g", "5g", "none"};
        for (int i = 0; i < types.length; i++) {
            assertTrue(js.get(i), js.get(i).contains("\"networkType\":\"" + types[i] + "\""));
        }
        // The last payload is compared in full, which pins its key order and its other fields.
        assertEquals("onNet(undefined, " + NONE_PAYLOAD + ")", js.get(4));
    }

    @Test
    public void proxyFromSystemProperties() {
        // With only http.proxyHost set the result is false; with both host and port set it is
        // true. finally clears both so later tests see no proxy.
        try {
            System.setProperty("http.proxyHost", "localhost");
            assertEquals(false, SystemTools.isWifiProxy());
            System.setProperty("http.proxyPort", "8080");
            assertEquals(true, SystemTools.isWifiProxy());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void appFacts() {
        // These expected values come from the test build's manifest and resources.
        assertEquals("华为渠道游戏", SystemTools.getAppName());
        assertEquals("1.0.0", SystemTools.getVersionName());
        assertEquals(1, SystemTools.getVersionCode());
        assertEquals("com.gallezo.huawei", SystemTools.getPackageName());
        assertEquals("com.gallezo.huawei", SystemTools.getPackageInfo().packageName);
        assertNotNull(SystemTools.getApplication());
        // Robolectric's package manager gives the manifest's icon only when told, as a device does
        Context context = AppGlobal.getContext();
        shadowOf(context.getPackageManager()).setApplicationIcon(context.getPackageName(),
                context.getDrawable(context.getApplicationInfo().icon));
        // The plain icon comes back at the drawable's own width of 48.
        Bitmap icon = SystemTools.getBitmap();
        assertEquals(48, icon.getWidth());
        // an adaptive icon (API 26+) is no BitmapDrawable: it is drawn into a bitmap, a third of each side being its margin
        shadowOf(context.getPackageManager()).setApplicationIcon(context.getPackageName(), new AdaptiveIconDrawable(
                context.getDrawable(context.getApplicationInfo().icon), context.getDrawable(context.getApplicationInfo().icon)));
        // 48 less a third is 32.
        assertEquals(32, SystemTools.getBitmap().getWidth());
    }
}
