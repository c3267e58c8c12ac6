package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class GameContinueListener implements DialogInterface.OnClickListener {
    final GameActivity activity;

    GameContinueListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Skips the hole; the dialog and the button index are not read.
        activity.game.recordHoleScore();
    }
}
