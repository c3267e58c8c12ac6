package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class DownloadCourseClickListener implements DialogInterface.OnClickListener
{
	private final CourseChooserActivity activity;

	DownloadCourseClickListener(CourseChooserActivity activity) {
		this.activity = activity;
	}

	/**
	 * Restarts the course download with the same false argument as the verified purchase path.
	 */
	public void onClick(DialogInterface dialog, int which) {
		activity.downloadCourse(false);
	}
}
