/*
 * View click handler that closes the chooser's not-enough-coins dialog and then opens the coin
 * store.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.Intent;
import android.view.View;

class GetCoinsClickListener implements View.OnClickListener {
	private final CourseChooserActivity activity;

	GetCoinsClickListener(CourseChooserActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The dialog is closed before GetCoinsActivity is started.
		activity.dismissDialog(CourseChooserActivity.DIALOG_NOT_ENOUGH_COINS);
		Intent intent = new Intent(activity, GetCoinsActivity.class);
		activity.startActivity(intent);
	}
}
