/*
 * Dialog button handler that records in the statistics activity's preferences that the player does
 * not want to rate, then closes the activity.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class GameStatisticsRateListener implements DialogInterface.OnClickListener {
    final GameStatisticsActivity activity;
    GameStatisticsRateListener(GameStatisticsActivity gsa) {
        activity = gsa;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putBoolean("dont_want_to_rate", true);
        // commit writes synchronously, so the flag is stored before finish runs.
        editor.commit();
        activity.finish();
    }

}
