/*
 * Dialog button handler that asks the course manager to activate the course designer, handing it a
 * PublishCheckCallback built around this listener.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

import net.aldaro.mini_golfoid.api.CourseManager;

class CheckPublishedClickListener implements DialogInterface.OnClickListener
{
	/**
	 * Package-visible so that PublishCheckCallback can reach the activity through its parent
	 * listener.
	 */
	final CourseDesignerActivity designer;

	CheckPublishedClickListener(CourseDesignerActivity activity) {
		this.designer = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		CourseManager.getInstance().activateCourseDesigner(new PublishCheckCallback(this));
	}
}
