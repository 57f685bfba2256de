package com.google.android.gms.games;

/**
 * Stand-in for the Play Games v2 SDK's Player: the signed-in player's id.
 */
public class Player {
    private final String playerId;

    Player(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }
}
