/*
 * Click handler tied to one ChallengesActivity; each click goes straight to that activity's
 * showDialog, so the activity's own dialog setup decides what appears.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

/**
 * Shows dialog 5 and leaves the player state untouched.
 */
class ChallengeDirectClickListener implements View.OnClickListener {
	final ChallengesActivity activity;
	
	ChallengeDirectClickListener(ChallengesActivity challengesActivity) {
		activity = challengesActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(5);
	}
}
