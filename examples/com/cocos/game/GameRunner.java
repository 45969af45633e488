package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gallezo.core.event.EventManager;
import com.gallezo.huawei.PrivacyMainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Plays the game on Robolectric: starts the app with GameApplication, opens the launcher
 * (PrivacyMainActivity), then reads lines from standard input:
 * "click NAME" taps the view with that id in the activity in front; "EVENT_NAME {json}" emits that
 * event as the game's script does; "result REQUEST RESULT" answers the screen last started for
 * result with an empty intent. After each line the main looper runs what is due, delays included,
 * and each activity started comes to the front.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GameRunner {
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private Activity front;
    private Activity resultTarget;

    public static void main(String[] args) {
        boolean ok = new JUnitCore().run(GameRunner.class).wasSuccessful();
        // Robolectric's main thread never ends by itself
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        bringToFront(Robolectric.buildActivity(PrivacyMainActivity.class));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 2);
            if (words[0].equals("click")) {
                int id = front.getResources().getIdentifier(words[1], "id", front.getPackageName());
                View view = id == 0 ? null : front.findViewById(id);
                if (view == null) {
                    System.out.println("no view " + words[1] + " in " + front.getClass().getSimpleName());
                } else {
                    view.performClick();
                }
            } else if (words[0].equals("result")) {
                String[] codes = words[1].split("\\s+");
                shadowOf(resultTarget).callOnActivityResult(Integer.parseInt(codes[0]), Integer.parseInt(codes[1]), new Intent());
            } else {
                EventManager.emit(words[0], new JSONObject(words.length > 1 ? words[1] : "{}"));
            }
            settle();
        }
    }

    private void settle() throws ClassNotFoundException {
        Intent started;
        do {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) {
                break;
            }
            if (started.getComponent() != null) {
                Class<?> target = Class.forName(started.getComponent().getClassName());
                bringToFront(Robolectric.buildActivity(target.asSubclass(Activity.class), started));
            } else {
                resultTarget = front;
                System.out.println("screen for result: " + started.getAction());
            }
        } while (true);
        for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
                controllers.remove(controller);
            }
        }
        System.out.println("front: " + front.getClass().getName());
    }

    private void bringToFront(ActivityController<? extends Activity> controller) {
        if (front != null && !front.isFinishing()) {
            controllers.stream().filter(c -> c.get() == front).findFirst().ifPresent(c -> c.pause().stop());
        }
        controllers.add(controller);
        front = controller.setup().get();
    }
}
