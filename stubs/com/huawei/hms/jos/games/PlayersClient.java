package com.huawei.hms.jos.games;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.service.AccountAuthService;

/** Stand-in for the HMS SDK's players client (not served here): the player of the device's account. */
public class PlayersClient {
    private final Context context;

    public PlayersClient(Context context) {
        this.context = context;
    }

    public Task<Player> getGamePlayer() {
        return Task.succeedLater(new Player(AccountAuthService.deviceAccount(context), System.currentTimeMillis()));
    }
}
