/*
 * Fills ProfileActivity from the loaded UserProfile: the name and email fields get their text and
 * are enabled, and the coin count replaces its progress indicator. A null result shows the
 * DIALOG_GET_USER_ERROR dialog instead.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

import net.aldaro.mini_golfoid.api.UserProfile;

class ProfileLoadCallback implements net.aldaro.mini_golfoid.api.Callback {

	final ProfileActivity activity;

	ProfileLoadCallback(ProfileActivity a) {
		activity = a;
	}

	@Override
	public void onResult(Object object) {
		onResult((UserProfile)object);
	}

	public void onResult(UserProfile result) {
		if (result != null) {
			activity.userNameField.setText(result.name);
			activity.userNameField.setEnabled(true);

			activity.userEmailField.setText(result.email);
			activity.userEmailField.setEnabled(true);

			activity.coinsLeftValue.setText(String.valueOf(result.coins));
			activity.coinsLeftValue.setVisibility(View.VISIBLE);
			activity.coinsLeftProgress.setVisibility(View.GONE);
		} else {
			// Any exception from showDialog is dropped, which leaves the fields in their earlier
			// state.
			try {
				activity.showDialog(ProfileActivity.DIALOG_GET_USER_ERROR);
			} catch (Exception e) {}
		}
	}
}
