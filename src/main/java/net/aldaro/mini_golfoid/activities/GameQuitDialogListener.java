/*
 * Takes the same steps as GameQuitConfirmListener: it dismisses the dialog, then finishes the game
 * activity, whichever button was pressed.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class GameQuitDialogListener implements DialogInterface.OnClickListener {
    final GameActivity activity;

    GameQuitDialogListener(final GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
