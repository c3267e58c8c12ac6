/*
 * Dialog button handler that closes the dialog and then finishes the game activity.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class GameActivityDismissExitListener implements DialogInterface.OnClickListener {
    final GameActivity activity;
    GameActivityDismissExitListener(GameActivity ga) {
        activity = ga;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog does not outlive the activity that shows it.
        dialog.dismiss();
        activity.finish();
    }
    
}
