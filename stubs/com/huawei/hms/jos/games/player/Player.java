package com.huawei.hms.jos.games.player;

import com.huawei.hms.stub.StandIn;
import com.huawei.hms.support.account.result.AuthAccount;

/** Stand-in for the HMS SDK's Player (not served here): ids and signs made from the account. */
public class Player {
    private final AuthAccount account;
    private final String playerId;
    private final String signTs;

    public Player(AuthAccount account, long timestamp) {
        this.account = account;
        this.playerId = StandIn.sign("player:" + account.getOpenId()).replaceAll("[^A-Za-z0-9]", "").substring(0, 16);
        this.signTs = String.valueOf(timestamp);
    }

    public String getOpenId() {
        return account.getOpenId();
    }

    public String getOpenIdSign() {
        return StandIn.sign(account.getOpenId() + signTs);
    }

    public String getAccessToken() {
        return StandIn.sign("token:" + account.getOpenId() + signTs);
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getLevel() {
        return 1;
    }

    public String getPlayerSign() {
        return StandIn.sign(playerId + getLevel() + signTs);
    }

    public String getSignTs() {
        return signTs;
    }

    public String getUnionId() {
        return account.getUnionId();
    }

    @Override
    public String toString() {
        return "Player{playerId=" + playerId + ", openId=" + account.getOpenId() + "}";
    }
}
