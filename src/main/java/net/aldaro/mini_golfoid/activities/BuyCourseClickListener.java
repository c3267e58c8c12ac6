/*
 * Dialog click handler that asks CourseManager to refund the activity's selected course by id and
 * price, for any button index (which is ignored), with a BuyResultCallback reporting back.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

import net.aldaro.mini_golfoid.api.CourseManager;

class BuyCourseClickListener implements DialogInterface.OnClickListener {
	final CourseChooserActivity activity;
	
	BuyCourseClickListener(CourseChooserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CourseManager.getInstance().refundCourse(activity.selectedCourse.id, activity.selectedCourse.price, new BuyResultCallback(this));
	}
}
