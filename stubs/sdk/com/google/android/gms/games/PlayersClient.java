package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the Play Games v2 SDK's PlayersClient: the current player is one fixed local player.
 */
public class PlayersClient {
    private final GamesStore store;

    PlayersClient(GamesStore store) {
        this.store = store;
    }

    public Task<Player> getCurrentPlayer() {
        if (!store.signedIn) {
            return GamesStore.signInRequired();
        }
        return Tasks.forResult(new Player(GamesStore.PLAYER_ID));
    }
}
