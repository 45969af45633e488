/*
 * Drives the ad module as the game would. Each test starts AppActivity through GameHarness, lets
 * the timed HMS init finish, and emits EVENT_AD_INIT. It then sends EVENT_AD messages and checks
 * the views added to the activity's content frame, the log lines, and the callbacks collected in
 * js and unity. An empty adUnitId falls back to the unit id configured for that format, such as
 * "banner-ad-unit".
 */
package com.gallezo.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Ad init, banner, interstitial, rewarded video, native ad. */
public class AdsTest extends GameHarness {

    /**
     * The activity from startGame; its content frame holds the ad views.
     */
    private Activity game;

    private void startAds() throws Exception {
        // startGame idles the main looper for 1000 ms so the HMS init is done before ad init.
        // Without it, EVENT_AD_INIT is refused, as the first test shows.
        game = startGame();
        emit("EVENT_AD_INIT", "{}");
    }

    /**
     * Builds an EVENT_AD payload. extra is raw JSON text starting with a comma, so ad("BANNER",
     * "LOAD", "b2", "") gives {"adType":"BANNER","adEventType":"LOAD","adUnitId":"b2"}.
     */
    private static String ad(String type, String event, String unit, String extra) {
        return "{\"adType\":\"" + type + "\",\"adEventType\":\"" + event + "\",\"adUnitId\":\"" + unit + "\"" + extra + "}";
    }

    /**
     * Lists only the direct children of android.R.id.content of the given type; views nested
     * deeper are not counted.
     */
    private List<View> content(Class<? extends View> type) {
        ViewGroup content = game.findViewById(android.R.id.content);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                found.add(content.getChildAt(i));
            }
        }
        return found;
    }

    @Test
    public void adInitIsRefusedBeforeHmsInit() throws Exception {
        // There is no startGame here, so ad init runs before the HMS init. The log shows the
        // refusal, and the ad request that follows posts nothing.
        emit("EVENT_AD_INIT", "{}");
        emit("EVENT_AD", ad("REWARDED", "LOAD", "r1", ",\"callback\":\"onAd\""));
        assertTrue(js.isEmpty());
        assertTrue(ShadowLog.getLogsForTag(ModuleManager.class.getName()).stream()
                .anyMatch(log -> log.msg.contains("EVENT_AD_INIT ：失败")));
    }

    @Test
    public void bannerOnePerAdUnitAtTheBottom() throws Exception {
        startAds();
        // LOAD, SHOW and HIDE on one unit leave one banner in the frame, which shows that HIDE
        // keeps the view attached.
        emit("EVENT_AD", ad("BANNER", "LOAD", "", ""));
        emit("EVENT_AD", ad("BANNER", "SHOW", "", ""));
        emit("EVENT_AD", ad("BANNER", "HIDE", "", ""));
        List<View> banners = content(BannerView.class);
        assertEquals(1, banners.size());
        // the empty ad unit took the setting
        assertSame(BannerAdView.getInstance("banner-ad-unit").ad, banners.get(0));
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banners.get(0).getLayoutParams()).gravity);

        // A second unit id adds a second banner, and DESTROY on the first unit removes only its
        // view.
        emit("EVENT_AD", ad("BANNER", "LOAD", "b2", ""));
        assertEquals(2, content(BannerView.class).size());
        emit("EVENT_AD", ad("BANNER", "DESTROY", "", ""));
        assertEquals(1, content(BannerView.class).size());
    }

    @Test
    public void interstitialShownOnceLoaded() throws Exception {
        startAds();
        // Only LOAD is sent, yet the log has exactly one onAdOpened and one onAdClosed: the
        // interstitial is shown as soon as it loads.
        emit("EVENT_AD", ad("INTERSTITIAL", "LOAD", "", ""));
        List<String> logs = ShadowLog.getLogsForTag(InterstitialAdView.TAG).stream()
                .map(log -> log.msg).collect(Collectors.toList());
        assertEquals(1, logs.stream().filter(msg -> msg.contains("onAdOpened")).count());
        assertEquals(1, logs.stream().filter(msg -> msg.contains("onAdClosed")).count());
    }

    @Test
    public void rewardedVideoShownBeforeLoadReportsEachStep() throws Exception {
        startAds();
        // SHOW before any LOAD still loads first. It then reports LOADED, PLAY_VIDEO_STARTED,
        // REWARDED and CLOSED in that order, each as a success in both JS and Unity form.
        emit("EVENT_AD", ad("REWARDED", "SHOW", "", ",\"callback\":\"onAd\""));
        assertEquals(4, js.size());
        String[] events = {"LOADED", "PLAY_VIDEO_STARTED", "REWARDED", "CLOSED"};
        for (int i = 0; i < events.length; i++) {
            assertTrue(js.get(i), js.get(i).startsWith("onAd(undefined, {\"adType\":\"REWARDED\",\"adEventType\":\"" + events[i] + "\""));
            assertTrue(unity.get(i).optBoolean("isSuccess"));
        }
        // The CLOSED report carries isEnded true, and the empty unit was reported under the
        // configured id.
        assertTrue(js.get(3), js.get(3).contains("\"isEnded\":true"));
        assertTrue(js.get(3), js.get(3).contains("\"adUnitId\":\"reward-video-ad-unit\""));
    }

    @Test
    public void rewardedVideoWithNoAdUnitFailsToLoad() throws Exception {
        startAds();
        // Clearing the configured id after init leaves the empty unit with nothing to load. The
        // single report is LOAD_FAILED, with info as the only JS argument and isSuccess false.
        // optBoolean defaults to true here, so a missing key would fail the assert.
        ModuleManager.REWARD_VIDEO_AD_UNIT_ID = "";
        emit("EVENT_AD", ad("REWARDED", "LOAD", "", ",\"callback\":\"onAd\""));
        assertEquals(1, js.size());
        assertTrue(js.get(0), js.get(0).startsWith("onAd({\"adType\":\"REWARDED\",\"adEventType\":\"LOAD_FAILED\""));
        assertEquals(false, unity.get(0).optBoolean("isSuccess", true));
    }

    @Test
    public void nativeBigAdShownCentredAndClosedWithItsButton() throws Exception {
        startAds();
        // scatter "" selects the big layout, and a native SHOW loads and shows in one step. Title,
        // source and call-to-action mirror the native ad's own fields.
        emit("EVENT_AD", ad("NATIVE", "SHOW", "", ",\"scatter\":\"\",\"callback\":\"onNative\""));
        List<View> shown = content(NativeView.class);
        assertEquals(1, shown.size());
        NativeView view = (NativeView) shown.get(0);
        NativeAd nativeAd = (NativeAd) NativeAdView.getInstance("native-ad-unit").ad;
        assertEquals(nativeAd.getTitle(), ((TextView) view.findViewById(R.id.ad_title)).getText().toString());
        assertEquals(nativeAd.getAdSource(), ((TextView) view.findViewById(R.id.ad_source)).getText().toString());
        assertEquals(nativeAd.getCallToAction(), ((Button) view.findViewById(R.id.ad_call_to_action)).getText().toString());
        assertEquals("版本: 2.0.1", ((TextView) view.findViewById(R.id.ad_version)).getText().toString());
        // With no style given, the native view is centred.
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);

        // The close button removes the view and reports CLOSED; that is the only message sent.
        view.findViewById(R.id.btn_close).performClick();
        assertTrue(content(NativeView.class).isEmpty());
        assertEquals(1, js.size());
        assertTrue(js.get(0), js.get(0).startsWith("onNative(undefined, {\"adType\":\"NATIVE\",\"adEventType\":\"CLOSED\""));
    }

    @Test
    public void nativeAdPlacedByStyleAndRemoved() throws Exception {
        startAds();
        // style is JSON text nested inside the payload, hence the double escaping. top and left
        // become margins under START gravity, e.g. top 30 gives topMargin 30.
        String style = ",\"scatter\":\"\",\"style\":\"{\\\"top\\\":30,\\\"left\\\":40}\"";
        emit("EVENT_AD", ad("NATIVE", "SHOW", "", style));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content(NativeView.class).get(0).getLayoutParams();
        assertEquals(Gravity.START, params.gravity);
        assertEquals(30, params.topMargin);
        assertEquals(40, params.leftMargin);
        // with no callback, closing reports nothing
        content(NativeView.class).get(0).findViewById(R.id.btn_close).performClick();
        assertTrue(content(NativeView.class).isEmpty());
        assertTrue(js.isEmpty());

        // HIDE and DESTROY each take a freshly shown native view off the frame.
        for (String event : new String[] {"HIDE", "DESTROY"}) {
            emit("EVENT_AD", ad("NATIVE", "SHOW", "", style));
            assertEquals(1, content(NativeView.class).size());
            emit("EVENT_AD", ad("NATIVE", event, "", ""));
            assertTrue(event, content(NativeView.class).isEmpty());
        }
    }

    @Test
    public void nativeDislikeReportsClosedAndRemoves() throws Exception {
        startAds();
        emit("EVENT_AD", ad("NATIVE", "SHOW", "", ",\"scatter\":\"\",\"callback\":\"onNative\""));
        ((NativeAd) NativeAdView.getInstance("native-ad-unit").ad).dislikeAd();
        assertTrue(content(NativeView.class).isEmpty());
        assertTrue(js.get(0), js.get(0).contains("\"adEventType\":\"CLOSED\",\"adUnitId\":\"native-ad-unit\",\"params\":{\"errCode\":\"原生关闭\"}"));

        // the icon layout: its dislike reports CLOSED too, its close button reports nothing
        emit("EVENT_AD", ad("NATIVE", "SHOW", "", ",\"scatter\":\"1\",\"callback\":\"onNative\""));
        assertNotNull(content(NativeView.class).get(0).findViewById(R.id.ad_media_icon));
        ((NativeAd) NativeAdView.getInstance("native-ad-unit").ad).dislikeAd();
        assertTrue(content(NativeView.class).isEmpty());
        assertTrue(js.get(1), js.get(1).contains("\"errCode\":\"icon原生关闭\""));
        emit("EVENT_AD", ad("NATIVE", "SHOW", "", ",\"scatter\":\"1\",\"callback\":\"onNative\""));
        content(NativeView.class).get(0).findViewById(R.id.btn_close).performClick();
        assertTrue(content(NativeView.class).isEmpty());
        // There are still two messages, because the icon layout's close button adds none.
        assertEquals(2, js.size());
    }

    @Test
    public void nativeAdWithoutScatterIsOnlyLogged() throws Exception {
        startAds();
        // With no scatter key, the load handler throws; the exception is logged under
        // NativeAdView's tag and no view is added.
        emit("EVENT_AD", ad("NATIVE", "SHOW", "", ",\"callback\":\"onNative\""));
        assertTrue(content(NativeView.class).isEmpty());
        assertTrue(ShadowLog.getLogsForTag(NativeAdView.TAG).stream()
                .anyMatch(log -> log.msg.startsWith("onNativeAdLoaded exception")));
    }
}
