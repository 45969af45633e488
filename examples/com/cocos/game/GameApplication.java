package com.cocos.game;

import android.app.Application;

import com.gallezo.core.enums.EventNames;
import com.gallezo.core.event.EventManager;
import com.gallezo.huawei.ModuleManager;

/**
 * The game's Application, as a game that loads this module has it: it starts the module at app
 * start and hands what the module posts to the game on to its engine (here, standard output).
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        EventManager.on(EventNames.POST_MESSAGE_TO_JS, (eventName, data) ->
                System.out.println("to JS: " + data.getString("script")));
        EventManager.on(EventNames.POST_MESSAGE_TO_UNITY, (eventName, data) ->
                System.out.println("to Unity: " + data));
        new ModuleManager().start();
    }
}
