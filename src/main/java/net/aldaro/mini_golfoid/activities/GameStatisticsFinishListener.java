/*
 * Dialog button handler that only finishes the statistics activity, ignoring the dialog and the
 * which value.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class GameStatisticsFinishListener implements DialogInterface.OnClickListener {
    final GameStatisticsActivity activity;
    GameStatisticsFinishListener(GameStatisticsActivity gsa) {
        activity = gsa;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
