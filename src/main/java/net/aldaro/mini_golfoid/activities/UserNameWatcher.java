/*
 * Text watcher on ProfileActivity's userNameField; after each edit it puts back
 * defaultNameBackground, and the two earlier callbacks do nothing.
 */
package net.aldaro.mini_golfoid.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the "name in use" mark as soon as the name is edited.
 */
class UserNameWatcher implements TextWatcher {
	final ProfileActivity activity;

	UserNameWatcher(ProfileActivity a) {
		activity = a;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs on every change, even when the background is already the default.
		activity.userNameField.setBackgroundDrawable(activity.defaultNameBackground);
	}
}
