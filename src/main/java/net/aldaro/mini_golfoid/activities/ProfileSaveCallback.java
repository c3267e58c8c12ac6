package net.aldaro.mini_golfoid.activities;

import android.graphics.Color;
import android.widget.Toast;

import net.aldaro.mini_golfoid.api.ToggleState;
import net.aldaro.mini_golfoid_free.R;

class ProfileSaveCallback implements net.aldaro.mini_golfoid.api.Callback {

	final ProfileActivity activity;

	ProfileSaveCallback(ProfileActivity a) {
		activity = a;
	}

	@Override
	public void onResult(Object object) {
		onResult((ToggleState)object);
	}

	/**
	 * A null result shows dialog 2; otherwise nameInUse, coinsWonForInvitation and coinsLeft
	 * describe the save outcome.
	 */
	public void onResult(ToggleState result) {
		if (result == null) {
			activity.showDialog(ProfileActivity.DIALOG_SET_USER_ERROR);
		} else {
			// Set means the name is taken and the field turns red; cleared means saved and the
			// default background returns.
			if (result.nameInUse) {
				Toast.makeText(activity, R.string.profile_activity_name_already_in_use, Toast.LENGTH_LONG).show();
				activity.userNameField.setBackgroundColor(Color.RED);
			} else {
				Toast.makeText(activity, R.string.profile_activity_profile_saved, Toast.LENGTH_LONG).show();
				activity.userNameField.setBackgroundDrawable(activity.defaultNameBackground);
			}

			// coinsWonForInvitation is the coins won and coinsLeft the balance shown; nothing is
			// shown when coinsWonForInvitation is zero or less.
			if (result.coinsWonForInvitation > 0) {
				String m = String.format(activity.getString(R.string.profile_activity_coins_won_for_invitation_format), result.coinsWonForInvitation);
				Toast.makeText(activity, m, Toast.LENGTH_LONG).show();
				activity.coinsLeftValue.setText(String.valueOf(result.coinsLeft));
			}

		}
	}
}
