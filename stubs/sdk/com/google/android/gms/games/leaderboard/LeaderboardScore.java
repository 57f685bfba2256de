package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for the Play Games v2 SDK's LeaderboardScore: one row of a score load.
 */
public class LeaderboardScore {
    private final long rank;
    private final long rawScore;

    public LeaderboardScore(long rank, long rawScore) {
        this.rank = rank;
        this.rawScore = rawScore;
    }

    public long getRank() {
        return rank;
    }

    public long getRawScore() {
        return rawScore;
    }
}
