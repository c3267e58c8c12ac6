/*
 * Callback that shows a ranking page on the statistics screen. The page's rankings go to the
 * achievements area, and its page size and page number go to the two coin fields.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.RankingPage;

class GameStatisticsScoreListener implements Callback {
    final GameStatisticsActivity activity;
    GameStatisticsScoreListener(GameStatisticsActivity gsa) {
        activity = gsa;
    }

    @Override
    public void onResult(Object result) {
        // Only a RankingPage or null is accepted here; null sets both coin fields to dashes.
        showScoreSummary((RankingPage)result);
    }
    
    public void showScoreSummary(RankingPage scoreSummary) {
        if (scoreSummary != null) {
            activity.showAchievements(scoreSummary.rankings);
            activity.showCoinRewards(String.valueOf(scoreSummary.pageSize), String.valueOf(scoreSummary.pageNumber));
        } else {
            activity.showCoinRewards("-","-");
        }
    }    
}
