/*
 * Answers a menu request from the game view by opening the activity's options menu, and returns
 * true to report it handled.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.views.MenuKeyListener;

class GameMenuKeyListener implements MenuKeyListener {
    final GameActivity activity;

    GameMenuKeyListener(final GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuRequest() {
        activity.openOptionsMenu();
        return true;
    }
}
