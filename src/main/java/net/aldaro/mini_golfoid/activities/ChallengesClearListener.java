/*
 * Dialog button handler that drops the challenges activity's pending challenge when clicked.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class ChallengesClearListener implements DialogInterface.OnClickListener {
    final ChallengesActivity activity;
    ChallengesClearListener(ChallengesActivity ca) {
        activity = ca;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button wired to this handler clears the field.
        activity.pendingChallenge = null;
    }
    
}
