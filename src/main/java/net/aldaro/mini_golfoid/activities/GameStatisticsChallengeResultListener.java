/*
 * Callback that renders the outcome of an accepted challenge on the statistics screen. It shows
 * achievements, then sets the challenge score fields and the header according to the round result:
 * canceled, won, or anything else treated as lost. A null result is shown like a cancel, with
 * every coin field dashed.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.results.RoundResult;
import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.CourseSummary;
import net.aldaro.mini_golfoid_free.R;

class GameStatisticsChallengeResultListener implements Callback {
    final GameStatisticsActivity activity;
    GameStatisticsChallengeResultListener(GameStatisticsActivity gsa) {
        activity = gsa;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a CourseSummary or null, or the cast throws.
        showChallengeResult((CourseSummary)result);
    }
    
    public void showChallengeResult(CourseSummary challengeResult) {
        if (challengeResult != null) {
            activity.showAchievements(challengeResult.achievements);
            // A canceled round shows only the score coins: the challenge column is a dash and no
            // per-hole strokes or durations are passed.
            if (challengeResult.result == RoundResult.CANCELED) {
                activity.showChallengeScores(String.valueOf(challengeResult.coinsWonScore), "-", String.valueOf(challengeResult.coinsLeft), null, null);
                activity.showHeader(R.drawable.icon, R.string.game_statistics_activity_title_challenge_canceled, R.string.game_statistics_activity_subtitle_challenge_canceled);
            } else {
                activity.showChallengeScores(String.valueOf(challengeResult.coinsWonScore), String.valueOf(challengeResult.coinsWonChallenge), String.valueOf(challengeResult.coinsLeft), challengeResult.strokes, challengeResult.durations);
                // Any result other than WON, including values besides CANCELED, falls to the lost
                // header.
                if (challengeResult.result == RoundResult.WON) {
                    activity.showHeader(R.drawable.icon, R.string.game_statistics_activity_title_challenge_won, R.string.game_statistics_activity_subtitle_challenge_won);
                } else {
                    activity.showHeader(R.drawable.icon, R.string.game_statistics_activity_title_challenge_lost, R.string.game_statistics_activity_subtitle_challenge_lost);
                }
            }
        } else {
            // With no result there is nothing to show, so all three coin fields are dashes and the
            // header reads as canceled.
            activity.showChallengeScores("-", "-", "-", null, null);
            activity.showHeader(R.drawable.icon, R.string.game_statistics_activity_title_challenge_canceled, R.string.game_statistics_activity_subtitle_challenge_canceled);
        }
    }    
}
