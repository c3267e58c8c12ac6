package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class GameActivityRestartListener implements DialogInterface.OnClickListener {
    final GameActivity activity;
    GameActivityRestartListener(GameActivity ga) {
        activity = ga;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike the quit-cancel handler, this goes through the activity's restartGame method, not the
        // game object.
        activity.restartGame();
    }
    
}
