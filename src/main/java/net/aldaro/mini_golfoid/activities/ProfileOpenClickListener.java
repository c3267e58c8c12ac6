/*
 * Opens ProfileActivity when the attached view is clicked, with no extras and no result requested.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.Intent;
import android.view.View;

class ProfileOpenClickListener implements View.OnClickListener {
	final ChallengesActivity activity;
	
	ProfileOpenClickListener(ChallengesActivity challengesActivity) {
		activity = challengesActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ProfileActivity.class);
		activity.startActivity(intent);
	}
}
