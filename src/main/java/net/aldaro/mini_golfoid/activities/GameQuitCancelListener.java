package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

/**
 * Dialog button handler that resumes the current game through activity.game.
 */
class GameQuitCancelListener implements DialogInterface.OnClickListener {
    final GameActivity activity;
    GameQuitCancelListener(GameActivity ga) {
        activity = ga;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.game.unlockBallInput();  
    }
    
}
