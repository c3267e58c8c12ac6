/*
 * Opens the activity's dialog with id 2 when clicked; the clicked view itself is not read.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

class CourseReviewsWriteListener implements View.OnClickListener {
    final CourseReviewsActivity activity;

    CourseReviewsWriteListener(CourseReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(2);
    }
}
