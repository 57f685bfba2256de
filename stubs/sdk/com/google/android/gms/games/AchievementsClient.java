package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the Play Games v2 SDK's AchievementsClient: steps and unlocks kept in memory. Achievement
 * definitions (total steps) are not known here, so steps alone never unlock.
 */
public class AchievementsClient {
    private final GamesStore store;

    AchievementsClient(GamesStore store) {
        this.store = store;
    }

    public Task<Intent> getAchievementsIntent() {
        if (!store.signedIn) {
            return GamesStore.signInRequired();
        }
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }

    public Task<Void> unlockImmediate(String id) {
        if (!store.signedIn) {
            return GamesStore.signInRequired();
        }
        store.unlockedAchievements.add(id);
        return Tasks.forResult(null);
    }

    /** Steps only go up. Answers whether the achievement is unlocked. */
    public Task<Boolean> setStepsImmediate(String id, int numSteps) {
        if (!store.signedIn) {
            return GamesStore.signInRequired();
        }
        Integer steps = store.achievementSteps.get(id);
        if (steps == null || numSteps > steps) {
            store.achievementSteps.put(id, numSteps);
        }
        return Tasks.forResult(store.unlockedAchievements.contains(id));
    }
}
