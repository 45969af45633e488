package com.huawei.hms.jos.games;

import android.app.Activity;

/** Stand-in for the HMS SDK's Games (not served here). */
public class Games {

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient(activity);
    }
}
