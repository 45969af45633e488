/*
 * Static helpers that read app and device facts through the running Application object.
 * getApplication reaches the Application by reflection on the framework's ActivityThread.
 * getContext, getPackageInfo and the name, version, package and icon getters all build on it.
 * getNetworkState labels the current connection as none, wifi, a mobile generation or unknown,
 * using getPhoneWebType for mobile types. postNetworkInfo then packs that label, a signal value
 * and a proxy flag into JSON and sends it to a JS callback and to Unity. Several getters are
 * synchronized on the class.
 */
package com.gallezo.core.tools;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.gallezo.core.jsb.JSBridgeManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统工具类
 *
 */
public class SystemTools {

    /**
     * 获取Application
     *
     * @return 全局Application
     */
    public static Application getApplication() {
        // Stays null if any reflective step throws, because the exception is only printed, so
        // callers such as getContext get null back from this method.
        Application app = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, hence the null receiver; the thread object it
            // returns is then the receiver for getApplication.
            Object thread = activityThreadClass.getMethod("currentActivityThread").invoke(null, (Object[]) null);
            Method method = activityThreadClass.getMethod("getApplication");
            app = (Application) method.invoke(thread, (Object[]) null);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return app;
    }

    /**
     * 获取全局context
     *
     * @return : context
     */
    public static Context getContext() {
        // The other getters here go through this method, and it repeats the reflective lookup on
        // each call instead of caching the result.
        return getApplication().getApplicationContext();
    }

    /**
     * 获取PackageInfo
     *
     * @return : packageInfo
     */
    public static PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks for the basic package record with no extra component lists; getContext
            // is resolved twice here, each time through reflection.
            packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the lookup fails; the getters below read fields from this result directly.
        return packageInfo;
    }

    /**
     * 获取应用名称
     *
     * @return : appName
     */
    public static synchronized String getAppName() {
        PackageInfo packageInfo = getPackageInfo();
        // labelRes is the string resource id of the manifest label, and getString resolves it
        // against the current configuration.
        int labelRes = packageInfo.applicationInfo.labelRes;
        return getContext().getResources().getString(labelRes);
    }

    /**
     * 获取应用版本名称
     *
     * @return : name
     */
    public static synchronized String getVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo.versionName;
    }

    /**
     * 获取应用版本号
     *
     * @return : code
     */
    public static synchronized int getVersionCode() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo.versionCode;
    }
    /**
     * 获取应用包名
     *
     * @return : packageName
     */
    public static synchronized String getPackageName() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo.packageName;
    }

    // 获取应用图标
    public static synchronized Bitmap getBitmap(){
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = getContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        // getApplicationIcon returns the launcher icon drawable for this app's own package entry.
        Drawable d = packageManager.getApplicationIcon(applicationInfo);
        if (!(d instanceof BitmapDrawable)) {
            // 自适应图标等非位图图标：绘制到新的位图上
            Bitmap bm = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            // A Drawable's bounds start empty, so without setBounds the draw call would paint
            // nothing; matching the bitmap size fills it exactly.
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
            return bm;
        }
        BitmapDrawable bd = (BitmapDrawable) d;
        // A BitmapDrawable already holds a bitmap, so its backing bitmap is returned as it is.
        Bitmap bm = bd.getBitmap();
        return bm;
    }

    /**
     * 获取网络状态回调，并执行JS和Unity
     *
     * @param callbackName 回调函数名称
     */
    public static void getNetworkState(final String callbackName) {
        // The checks run in a fixed order and each branch ends in one postNetworkInfo call. No
        // connectivity service or no usable active network gives none, and a Wi-Fi interface that
        // is connected or connecting gives wifi. Otherwise the mobile network type decides.
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            postNetworkInfo("none", callbackName);
            return;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            postNetworkInfo("none", callbackName);
            return;
        }
        // Wi-Fi is judged by its own interface state, not by the active network's type, so a
        // connecting Wi-Fi interface also reports wifi.
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null) {
            NetworkInfo.State state = wifi.getState();
            if (state != null) {
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    postNetworkInfo("wifi", callbackName);
                    return;
                }
            }
        }
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            postNetworkInfo("unknown", callbackName);
            return;
        }
        // Reading the mobile network type is gated on READ_PHONE_STATE, so without that grant the
        // result is unknown and getNetworkType is not called.
        int permission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            int netType = telephonyManager.getNetworkType();
            getPhoneWebType(netType, callbackName);
        } else {
            postNetworkInfo("unknown", callbackName);
        }
    }

    /**
     * 处理网络类型
     *
     * @param value        类型值
     * @param callbackName 回调函数名称
     */
    static void getPhoneWebType(int value, String callbackName) {
        // Maps TelephonyManager type codes to generation labels. For example, NETWORK_TYPE_HSPAP
        // posts 3g and NETWORK_TYPE_NR posts 5g. NETWORK_TYPE_UNKNOWN falls to the default branch
        // and posts unknown.
        switch (value) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                postNetworkInfo("2g", callbackName);
                break;

            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                postNetworkInfo("3g", callbackName);
                break;

            case TelephonyManager.NETWORK_TYPE_LTE:
            case 19: // LTE_CA（隐藏常量）
                postNetworkInfo("4g", callbackName);
                break;

            case TelephonyManager.NETWORK_TYPE_NR:
                postNetworkInfo("5g", callbackName);
                break;
            default:
                postNetworkInfo("unknown", callbackName);
                break;
        }
    }

    /**
     * 处理网络回调信息
     *
     * @param type         网络类型
     * @param callbackName 回调函数名称
     */
    static void postNetworkInfo(String type, String callbackName) {
        // Builds the reply with the keys networkType, signalStrength and hasSystemProxy; a
        // JSONException is only printed, so the object keeps whichever keys were already put.
        JSONObject json = new JSONObject();
        Integer signalStrength = -50; // 固定信号强度
        try {
            json.put("networkType", type);
            json.put("signalStrength", signalStrength);
            json.put("hasSystemProxy",isWifiProxy());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugTool.d("getNetworkType", "getNetworkType info: ", json);
        // With a null or empty callbackName the result is only logged and not delivered anywhere.
        if (!TextUtils.isEmpty(callbackName)) {
            // The JS call uses an error-first shape, undefined and then the data, for example
            // cb(undefined, {"networkType":"wifi",...}); Unity receives the name and the
            // JSONObject as separate arguments.
            JSBridgeManager.postMessageToJS(callbackName + "(undefined, " + json.toString() + ")");
            JSBridgeManager.postMessageToUnity(callbackName,json,true);
        }
    }

    /**
     * 判断WiFi是否开启了代理
     *
     * @return WiFi是否开启了代理
     */
    public static boolean isWifiProxy() {
        // On ICE_CREAM_SANDWICH and later the JVM system properties are read; on earlier levels
        // the android.net.Proxy getters are used.
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port property becomes -1, which is the value the check below treats as no
            // proxy; a non-numeric value would throw NumberFormatException.
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(getContext());
            proxyPort = Proxy.getPort(getContext());
        }
        //如果你没有使用代理，那么代理地址（proxyAddress）为空字符串（""），而端口号（proxyPort）为-1
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

}
