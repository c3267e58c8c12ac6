/*
 * Leaves the game from a dialog button by stopping the ball first and then finishing the activity;
 * the button index is not read.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class GameLeaveListener implements DialogInterface.OnClickListener {
    final GameActivity activity;

    GameLeaveListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.game.stopBall();
        activity.finish();
    }
}
