/*
 * Dialog button handler that finishes the game activity without dismissing the dialog itself,
 * unlike the dismiss-and-exit handler.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class GameActivityExitListener implements DialogInterface.OnClickListener {
    final GameActivity activity;
    GameActivityExitListener(GameActivity ga) {
        activity = ga;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
    
}
