package com.gallezo.huawei;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.game.AppActivity;
import com.cocos.game.GameApplication;
import com.gallezo.core.AppGlobal;
import com.gallezo.core.baseclass.BaseAD;
import com.gallezo.core.enums.EventNames;
import com.gallezo.core.event.EventManager;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The game as the example plays it: GameApplication starts the module at app start, AppActivity
 * is the main activity. Collects what the module posts to the game, and resets the statics that
 * outlive one test in Robolectric's sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public abstract class GameHarness {
    protected final List<String> js = new ArrayList<>();
    protected final List<JSONObject> unity = new ArrayList<>();

    @Before
    public void listenAsTheGame() {
        EventManager.on(EventNames.POST_MESSAGE_TO_JS, (name, data) -> js.add(data.getString("script")));
        EventManager.on(EventNames.POST_MESSAGE_TO_UNITY, (name, data) -> unity.add(data));
    }

    @After
    public void resetStatics() throws Exception {
        ((Map<?, ?>) staticField(EventManager.class, "listeners")).clear();
        ((Map<?, ?>) staticField(BaseAD.class, "adMap")).clear();
        ModuleManager.hasInit = false;
        SplashAdView.isAdShowing = false;
        AppGlobal.setMainActivity(null);
    }

    private static Object staticField(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** The game's activity in front, and the 1 s HMS init done. */
    protected AppActivity startGame() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle(1000);
        return game;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void emit(String event, String json) throws Exception {
        EventManager.emit(event, new JSONObject(json));
        idle(0);
    }

    protected interface Step {
        void run() throws Exception;
    }

    /** Runs the step, which must end the process; System.exit is stopped there. */
    @SuppressWarnings("removal")
    protected static void assertExits(Step step) throws Exception {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitStopped();
            }
        });
        try {
            step.run();
            fail("the process did not end");
        } catch (ExitStopped expected) {
            // the process would end here
        } finally {
            System.setSecurityManager(previous);
        }
    }

    private static class ExitStopped extends SecurityException {
    }
}
