// Stand-in for the HMS Core SDK's games players (not served here): the player is the signed-in account.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class PlayersClient {
    public Task<Player> getGamePlayer() {
        AuthAccount account = AccountAuthManager.getSignedIn();
        if (account == null) {
            return Task.failed(new ApiException(new Status(AccountAuthManager.NOT_SIGNED_IN, null)));
        }
        return Task.succeeded(new Player(account));
    }
}
