/*
 * Dialog button handler that finishes ProfileActivity, whichever button is pressed.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class ProfileExitListener implements DialogInterface.OnClickListener {
	final ProfileActivity activity;

	ProfileExitListener(ProfileActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
