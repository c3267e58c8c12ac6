package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

/**
 * Dialog button handler that, like the quit-cancel handler, releases the ball input held while the dialog was up.
 */
class GameActivityResetListener implements DialogInterface.OnClickListener {
    final GameActivity activity;
    GameActivityResetListener(GameActivity ga) {
        activity = ga;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.game.unlockBallInput();
    }
    
}
