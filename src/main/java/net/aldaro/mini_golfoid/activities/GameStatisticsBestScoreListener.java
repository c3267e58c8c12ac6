/*
 * Callback that shows a best-score result on the statistics screen: achievements plus coins won
 * and coins left, or dashes when the result is null.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.ScoreBoard;

class GameStatisticsBestScoreListener implements Callback {
    final GameStatisticsActivity activity;
    GameStatisticsBestScoreListener(GameStatisticsActivity gsa) {
        activity = gsa;
    }

    @Override
    public void onResult(Object result) {
        // A result that is not a ScoreBoard throws ClassCastException here, while null passes
        // through to the dash branch.
        showBestScore((ScoreBoard)result);
    }
    
    public void showBestScore(ScoreBoard scoreBoard) {
        if (scoreBoard != null) {
            activity.showAchievements(scoreBoard.scores);
            activity.showCoinRewards(String.valueOf(scoreBoard.coinsWon), String.valueOf(scoreBoard.coinsLeft));
        } else {
            activity.showCoinRewards("-","-");
        }
    }    
}
