package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

/**
 * Dialog button handler that resumes the current game through activity.game.
 */
class GameActivityRetryListener implements DialogInterface.OnClickListener {
    final GameActivity activity;
    GameActivityRetryListener(GameActivity ga) {
        activity = ga;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.game.unlockBallInput();  
    }
    
}
