/*
 * Starts creating a challenge: it resets the shared PlayerState from CourseManager, then asks the
 * activity to show dialog 2.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

import net.aldaro.mini_golfoid.api.CourseManager;

class ChallengeNewClickListener implements View.OnClickListener {
	final ChallengesActivity activity;
	
	ChallengeNewClickListener(ChallengesActivity challengesActivity) {
		activity = challengesActivity;
	}

	@Override
	public void onClick(View v) {
		CourseManager.getInstance().getNotifier().reset();
		activity.showDialog(2);
	}
}
