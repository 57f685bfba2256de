/*
 * Clients here share one in-memory GamesStore per Application instead of the Play Games service.
 */
package com.google.android.gms.games;

import android.app.Activity;

/**
 * Stand-in for the Play Games v2 SDK's PlayGames: hands out clients over the app's in-memory service.
 */
public final class PlayGames {
    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient(GamesStore.of(activity));
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient(GamesStore.of(activity));
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient(GamesStore.of(activity));
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient(GamesStore.of(activity));
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient(GamesStore.of(activity));
    }
}
