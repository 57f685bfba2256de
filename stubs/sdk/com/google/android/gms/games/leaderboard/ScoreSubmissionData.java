package com.google.android.gms.games.leaderboard;

import java.util.Map;

/**
 * Stand-in for the Play Games v2 SDK's ScoreSubmissionData: whether a submitted score is a new best, per time span.
 */
public class ScoreSubmissionData {
    private final Map<Integer, Result> results;

    public ScoreSubmissionData(Map<Integer, Result> results) {
        this.results = results;
    }

    public Result getScoreResult(int timeSpan) {
        return results.get(timeSpan);
    }

    /**
     * Stand-in for ScoreSubmissionData.Result: the outcome in one time span.
     */
    public static final class Result {
        /**
         * The SDK's Result also carries rawScore and formattedScore.
         */
        public final boolean newBest;

        public Result(boolean newBest) {
            this.newBest = newBest;
        }
    }
}
