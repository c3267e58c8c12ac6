/*
 * Positive button of the rating prompt in GameStatisticsActivity; the activity field and the
 * shared handling in onClick come from GameStatisticsRateListener.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Rate now": opens the store page of the app; then, as for "no", the rating prompt is not shown
 * again.
 */
class GameStatisticsRateYesListener extends GameStatisticsRateListener {

    GameStatisticsRateYesListener(GameStatisticsActivity gsa) {
        super(gsa);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The market: URI is meant for the store app; if no activity handles it, startActivity
        // throws before the shared handling runs.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        super.onClick(dialog, which);
    }
}
