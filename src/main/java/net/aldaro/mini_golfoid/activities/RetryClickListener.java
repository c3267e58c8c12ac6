/*
 * Dialog button handler whose only action is calling the chooser's openMarket method.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener
{
	private final CourseChooserActivity activity;

	RetryClickListener(CourseChooserActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.openMarket();
	}
}
