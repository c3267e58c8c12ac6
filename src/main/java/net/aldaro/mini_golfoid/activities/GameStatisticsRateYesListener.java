package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * "Rate now": opens the store page of the app, and the rating prompt is not shown again.
 */
class GameStatisticsRateYesListener implements DialogInterface.OnClickListener {
    final GameStatisticsActivity activity;

    GameStatisticsRateYesListener(GameStatisticsActivity gsa) {
        activity = gsa;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putBoolean("dont_want_to_rate", true);
        editor.commit();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        activity.finish();
    }
}
