/*
 * Dialog button handler on TournamentsActivity that starts GetCoinsActivity; the pressed button is
 * not checked, so any button wired to it leads there.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.content.Intent;

class TournamentsGetCoinsDialogListener implements DialogInterface.OnClickListener {
    final TournamentsActivity activity;

    TournamentsGetCoinsDialogListener(TournamentsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, GetCoinsActivity.class);
        activity.startActivity(intent);
    }
}
