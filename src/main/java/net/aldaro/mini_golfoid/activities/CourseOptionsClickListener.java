/*
 * Handles the selected course's option list: item 0 opens CourseReviewsActivity with the course id
 * as the course_id extra, item 1 shows the refund dialog, and any other index does nothing.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.content.Intent;

class CourseOptionsClickListener implements DialogInterface.OnClickListener {
	final CourseChooserActivity activity;
	
	CourseOptionsClickListener(CourseChooserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case 0:
			Intent i = new Intent(activity, CourseReviewsActivity.class);
			i.putExtra("course_id", activity.selectedCourse.id);
			activity.startActivity(i);
			break;
		case 1:
			activity.showDialog(CourseChooserActivity.DIALOG_REFUND);
			break;
		}
	}
}
