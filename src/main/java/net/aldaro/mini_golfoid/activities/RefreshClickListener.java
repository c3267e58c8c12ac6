/*
 * Dialog button handler that restarts the chooser's course download with downloadCourse(false).
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class RefreshClickListener implements DialogInterface.OnClickListener
{
	private final CourseChooserActivity activity;

	RefreshClickListener(CourseChooserActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.downloadCourse(false);
	}
}
