package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play Games v2 service: the in-memory state the stand-in clients share, one per Application
 * (a new Application starts signed out with nothing stored). Not part of the SDK's API.
 */
final class GamesStore {
    static final String PLAYER_ID = "local_player";

    private static GamesStore current;

    private final Context app;
    boolean signedIn = false;
    /** Leaderboard id -> player id -> that player's submissions as {score, time in ms}. */
    final Map<String, Map<String, List<long[]>>> scores = new HashMap<>();
    final Map<String, Integer> achievementSteps = new HashMap<>();
    final Set<String> unlockedAchievements = new HashSet<>();
    final Map<String, Snapshot> snapshots = new LinkedHashMap<>();

    private GamesStore(Context app) {
        this.app = app;
    }

    static synchronized GamesStore of(Context context) {
        Context app = context.getApplicationContext();
        // A new Application drops every score, step and saved game, which the service keeps for
        // the player's account.
        if (current == null || current.app != app) {
            current = new GamesStore(app);
        }
        return current;
    }

    /** How the service fails a call made while signed out. */
    static <T> Task<T> signInRequired() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "Sign-in required.")));
    }
}
