/*
 * Sends the id of the activity's pendingChallenge to CourseManager.rejectChallenge. A
 * ChallengeDeclineResultCallback goes with it and reloads the open challenge list once the request
 * answers.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

import net.aldaro.mini_golfoid.api.CourseManager;

class ChallengeDeclineListener implements DialogInterface.OnClickListener {
	final ChallengesActivity activity;
	
	ChallengeDeclineListener(ChallengesActivity challengesActivity) {
		activity = challengesActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// decline current selected challenge
		CourseManager.getInstance().rejectChallenge(activity.pendingChallenge.id, new ChallengeDeclineResultCallback(this));
	}
}
