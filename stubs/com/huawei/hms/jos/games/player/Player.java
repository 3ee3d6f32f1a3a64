// Stand-in for the HMS Core SDK's game player (not served here): the signed-in account, as a player.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

public class Player extends AuthAccount {
    public Player(AuthAccount account) {
        super(account.getOpenId(), account.getDisplayName());
    }
}
