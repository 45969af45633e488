/*
 * Tests the consent screen, PrivacyMainActivity, and the splash screen, SplashAdView, through
 * Robolectric. Consent is kept as the IS_FIRST flag in the my_prefs preferences: agreeing clears
 * it and opens the splash, while refusing sets it back and ends the process. The splash tests move
 * the looper clock with idle and read the next started activity. Each route must open the game
 * activity named by ModuleManager.PROJECT_ACTIVITY_PATH exactly once: the ad's dismissal, a
 * missing ad id, a focus timeout or a restart.
 */
package com.gallezo.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.huawei.hms.ads.splash.SplashView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The consent screen and the splash screen. */
public class ScreensTest extends GameHarness {

    /**
     * A missing flag counts as a first start, so a fresh install reads true.
     */
    private static boolean isFirst(Activity activity) {
        return activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getBoolean("IS_FIRST", true);
    }

    /**
     * Each call takes the next started activity off Robolectric's queue, so a second call after
     * one jump gives null unless another start happened.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void agreeStoresConsentAndOpensTheSplash() {
        PrivacyMainActivity consent = Robolectric.buildActivity(PrivacyMainActivity.class).setup().get();
        consent.findViewById(R.id.privacy_btn_agree).performClick();
        // Agreeing stores false, starts the splash and finishes the consent screen.
        assertFalse(isFirst(consent));
        assertEquals(SplashAdView.class.getName(), nextStarted(consent).getComponent().getClassName());
        assertTrue(consent.isFinishing());
    }

    @Test
    public void refuseKeepsFirstStartAndEndsTheProcess() throws Exception {
        PrivacyMainActivity consent = Robolectric.buildActivity(PrivacyMainActivity.class).setup().get();
        // The flag is set to false first, so the check below proves that refusing writes true and
        // not merely that the default shows through.
        consent.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit().putBoolean("IS_FIRST", false).apply();
        assertExits(() -> consent.findViewById(R.id.privacy_btn_refuse).performClick());
        assertTrue(isFirst(consent));
    }

    @Test
    public void policyOverlayAndPanelsOpenAndClose() {
        PrivacyMainActivity consent = Robolectric.buildActivity(PrivacyMainActivity.class).setup().get();
        ViewGroup container = consent.findViewById(R.id.privacy_container);
        // The policy link adds one overlay to the container, and its web view loads
        // PRIVACY_WEB_URL; the overlay's close button removes it again.
        consent.findViewById(R.id.privacy_policy).performClick();
        assertEquals(1, container.getChildCount());
        WebView web = container.getChildAt(0).findViewById(R.id.privacy_web);
        assertEquals(ModuleManager.PRIVACY_WEB_URL, shadowOf(web).getLastLoadedUrl());
        container.getChildAt(0).findViewById(R.id.privacy_Close).performClick();
        assertEquals(0, container.getChildCount());

        // Each row holds the button that opens a panel, the panel itself and the button that hides
        // it; each panel starts hidden.
        int[][] panels = {{R.id.privacy_protocal, R.id.privacy_protocal_panel, R.id.privacy_protocal_btn_certain},
                {R.id.age_btn, R.id.privacy_age_panel, R.id.privacy_age_btn_certain}};
        for (int[] panel : panels) {
            View shown = consent.findViewById(panel[1]);
            assertEquals(View.GONE, shown.getVisibility());
            consent.findViewById(panel[0]).performClick();
            assertEquals(View.VISIBLE, shown.getVisibility());
            consent.findViewById(panel[2]).performClick();
            assertEquals(View.GONE, shown.getVisibility());
        }
    }

    @Test
    public void splashOpensTheGameOnceWhenTheAdIsDismissed() {
        ActivityController<SplashAdView> controller = Robolectric.buildActivity(SplashAdView.class).setup();
        SplashAdView splash = controller.get();
        // The back key is consumed, so it can't leave the splash.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Robolectric's setup() draws frames, which moves its clock on a few milliseconds
        idle(SplashView.DISPLAY_MILLIS - 100);
        assertNull(nextStarted(splash));
        // With 100 ms more, the stub's 2000 ms dismissal has run and the game is started.
        idle(100);
        assertEquals(ModuleManager.PROJECT_ACTIVITY_PATH, nextStarted(splash).getComponent().getClassName());
        // the timeout after it does not jump again
        idle(10_000);
        assertNull(nextStarted(splash));
        // The splash must have finished itself after the jump.
        assertTrue(splash.isFinishing());

        // coming back to it jumps
        controller.pause().stop().restart();
        assertEquals(ModuleManager.PROJECT_ACTIVITY_PATH, nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void splashWithNoAdIdJumpsAtOnce() {
        // An empty ad id makes the splash load fail at once, so the game starts after idle(0).
        ModuleManager.HUAWEI_SPLASH_AD_ID = "";
        SplashAdView splash = Robolectric.buildActivity(SplashAdView.class).setup().get();
        idle(0);
        assertEquals(ModuleManager.PROJECT_ACTIVITY_PATH, nextStarted(splash).getComponent().getClassName());
        // Finishing is only checked after another second of idle time.
        idle(1000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashTimesOutWithTheWindowInFocus() {
        ActivityController<SplashAdView> controller = Robolectric.buildActivity(SplashAdView.class).setup();
        SplashAdView splash = controller.get();
        // an ad that never answers
        ((SplashView) splash.findViewById(R.id.splash_ad_view)).destroyView();
        // The timeout runs from the focus gain: nothing has started at 9,900 ms, and the game
        // starts at 10,000 ms.
        controller.windowFocusChanged(true);
        idle(9_900);
        assertNull(nextStarted(splash));
        idle(100);
        assertEquals(ModuleManager.PROJECT_ACTIVITY_PATH, nextStarted(splash).getComponent().getClassName());
    }
}
