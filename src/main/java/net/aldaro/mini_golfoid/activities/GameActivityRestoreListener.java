/*
 * Tap handler that flips from a hole's scoreboard back to the play view and advances the game to
 * its next hole.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.views.TapListener;

class GameActivityRestoreListener implements TapListener {
    final GameActivity activity;
    GameActivityRestoreListener(GameActivity ga) {
        activity = ga;
    }

    @Override
    public void onTap() {
        // roundOver is set when a hole is scored, so taps at other times do nothing, and clearing
        // it at the end makes a second tap a no-op.
        if (activity.roundOver) {
            // These animations reverse the ones used to show the scoreboard, and child 0 is the
            // view shown before it.
            activity.viewFlipper.setInAnimation(activity.animExit);
            activity.viewFlipper.setOutAnimation(activity.animReturn);
            activity.viewFlipper.setDisplayedChild(0);
            activity.game.nextHole();
            activity.roundOver = false;
        }
    }    
}
