/*
 * View click handler that dismisses the chooser's managed dialog with id 4, whatever view was
 * clicked.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	private final CourseChooserActivity activity;

	DismissDialogClickListener(CourseChooserActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.dismissDialog(4);
	}
}
