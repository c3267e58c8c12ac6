/*
 * Callback that updates the statistics screen when a challenge-creation request returns. It fills
 * the achievements and coin fields, then picks the success or the error header.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.CreateChallengeResult;
import net.aldaro.mini_golfoid_free.R;

class GameStatisticsChallengeCreatedListener implements Callback {
    final GameStatisticsActivity activity;
    GameStatisticsChallengeCreatedListener(GameStatisticsActivity gsa) {
        activity = gsa;
    }

    @Override
    public void onResult(Object result) {
        showChallengeCreated((CreateChallengeResult)result);
    }
    
    /**
     * The two checks are independent: a non-null result with success false still shows its coins
     * and achievements but gets the error header.
     */
    public void showChallengeCreated(CreateChallengeResult result) {
        if (result != null) {
            activity.showAchievements(result.achievements);
            activity.showCoinRewards(String.valueOf(result.coinsEarned), String.valueOf(result.coinsLeft));
        } else {
            activity.showCoinRewards("-","-");
        }
        // A null result also takes the error header, on top of the dashes set above.
        if (result != null && result.success) {
            activity.showHeader(R.drawable.icon, R.string.game_statistics_activity_title_challenge_created, R.string.game_statistics_activity_subtitle_challenge_created);
        } else {
            activity.showHeader(R.drawable.icon, R.string.game_statistics_activity_title_challenge_creation_error, R.string.game_statistics_activity_subtitle_challenge_creation_error);
        }
    }    
}
