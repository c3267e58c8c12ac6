/*
 * Dialog button handler that finishes the designer activity.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class ExitDesignerClickListener implements DialogInterface.OnClickListener
{
	private final CourseDesignerActivity designer;

	ExitDesignerClickListener(CourseDesignerActivity activity) {
		designer = activity;
	}

	/**
	 * Which button was pressed is ignored.
	 */
	public void onClick(DialogInterface dialog, int which) {
		designer.finish();
	}
}
