package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class OpenMarketClickListener implements DialogInterface.OnClickListener
{
	private final CourseChooserActivity activity;

	OpenMarketClickListener(CourseChooserActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the market; nothing is downloaded again from here.
	 */
	public void onClick(DialogInterface dialog, int which) {
		activity.openMarket();
	}
}
