/*
 * Dialog button handler that resets the notifier of the shared CourseManager instance.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

import net.aldaro.mini_golfoid.api.CourseManager;

class CancelClickListener implements DialogInterface.OnClickListener
{
	private final CourseChooserActivity activity;

	CancelClickListener(CourseChooserActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The dialog and the pressed button are ignored, so any button bound to this listener does
		// the same reset.
		CourseManager.getInstance().getNotifier().reset();
	}
}
