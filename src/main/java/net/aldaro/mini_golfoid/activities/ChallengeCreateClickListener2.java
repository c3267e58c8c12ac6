package net.aldaro.mini_golfoid.activities;

import android.view.View;

/**
 * Shows dialog 5 and leaves the player state untouched.
 */
class ChallengeCreateClickListener2 implements View.OnClickListener {
	final ChallengesActivity activity;
	
	ChallengeCreateClickListener2(ChallengesActivity challengesActivity) {
		activity = challengesActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(5);
	}
}
