package com.google.android.gms.games.leaderboard;

import java.util.List;

/**
 * Stand-in for the Play Games v2 SDK's LeaderboardScoreBuffer: the rows of a score load.
 */
public class LeaderboardScoreBuffer {
    private final List<LeaderboardScore> rows;

    public LeaderboardScoreBuffer(List<LeaderboardScore> rows) {
        this.rows = rows;
    }

    public int getCount() {
        return rows.size();
    }

    public LeaderboardScore get(int position) {
        return rows.get(position);
    }
}
