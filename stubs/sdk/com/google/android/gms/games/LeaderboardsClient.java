package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play Games v2 SDK's LeaderboardsClient: submitted scores kept in memory, higher is better. A
 * player's score in a time span is the best submitted in it (daily/weekly from the local day/week start); rank is
 * 1 + the number of players with a better one. The only player is the local one, in both collections.
 */
public class LeaderboardsClient {
    private final GamesStore store;

    LeaderboardsClient(GamesStore store) {
        this.store = store;
    }

    /**
     * Stand-in for LeaderboardsClient.LeaderboardScores: the rows of a score load.
     */
    public static final class LeaderboardScores {
        private final LeaderboardScoreBuffer scores;

        LeaderboardScores(LeaderboardScoreBuffer scores) {
            this.scores = scores;
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        if (!store.signedIn) {
            return GamesStore.signInRequired();
        }
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        if (!store.signedIn) {
            return GamesStore.signInRequired();
        }
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS"));
    }

    /** The player's row (the only player is the local one, so there are none around it); empty without a score in the span. */
    public Task<AnnotatedData<LeaderboardScores>> loadPlayerCenteredScores(String leaderboardId, int span,
            int leaderboardCollection, int maxResults, boolean forceReload) {
        if (!store.signedIn) {
            return GamesStore.signInRequired();
        }
        long now = System.currentTimeMillis();
        List<LeaderboardScore> rows = new ArrayList<>();
        Long mine = best(board(leaderboardId).get(GamesStore.PLAYER_ID), span, now);
        if (mine != null && maxResults > 0) {
            int better = 0;
            for (List<long[]> player : board(leaderboardId).values()) {
                Long best = best(player, span, now);
                if (best != null && best > mine) {
                    better++;
                }
            }
            // Only the local player ever submits, so better stays 0 and the rank is always 1; on
            // the service other players' scores count.
            rows.add(new LeaderboardScore(1 + better, mine));
        }
        return Tasks.forResult(new AnnotatedData<>(new LeaderboardScores(new LeaderboardScoreBuffer(rows))));
    }

    /** newBest per time span: the score beats the player's best in that span, or is the first in it. */
    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
        if (!store.signedIn) {
            return GamesStore.signInRequired();
        }
        long now = System.currentTimeMillis();
        List<long[]> mine = board(leaderboardId).computeIfAbsent(GamesStore.PLAYER_ID, k -> new ArrayList<>());
        Map<Integer, ScoreSubmissionData.Result> results = new HashMap<>();
        for (int span : new int[] {LeaderboardVariant.TIME_SPAN_DAILY, LeaderboardVariant.TIME_SPAN_WEEKLY,
                LeaderboardVariant.TIME_SPAN_ALL_TIME}) {
            Long best = best(mine, span, now);
            results.put(span, new ScoreSubmissionData.Result(best == null || score > best));
        }
        mine.add(new long[] {score, now});
        return Tasks.forResult(new ScoreSubmissionData(results));
    }

    private Map<String, List<long[]>> board(String leaderboardId) {
        return store.scores.computeIfAbsent(leaderboardId, k -> new HashMap<>());
    }

    private static Long best(List<long[]> submissions, int span, long now) {
        long from = Long.MIN_VALUE;
        if (span != LeaderboardVariant.TIME_SPAN_ALL_TIME) {
            // Spans start at the device's local midnight and its locale's first day of week, not
            // at one fixed time zone for all players as on the service.
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(now);
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            if (span == LeaderboardVariant.TIME_SPAN_WEEKLY) {
                start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
            }
            from = start.getTimeInMillis();
        }
        Long best = null;
        for (long[] s : submissions == null ? new ArrayList<long[]>() : submissions) {
            if (s[1] >= from && (best == null || s[0] > best)) {
                best = s[0];
            }
        }
        return best;
    }
}
