/*
 * Dialog button handler that only dismisses its dialog; the high-score activity reference is kept
 * but not used.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class GlobalHighScoresDismissListener implements DialogInterface.OnClickListener {
    final GlobalHighScoresActivity activity;
    GlobalHighScoresDismissListener(GlobalHighScoresActivity gsa) {
        activity = gsa;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();        
    }
}
