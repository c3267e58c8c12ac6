/*
 * Opens the activity's dialog with id 1 when clicked; the clicked view itself is not read.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

class CourseReviewsRateListener implements View.OnClickListener {
    final CourseReviewsActivity activity;

    CourseReviewsRateListener(CourseReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(1);
    }
}
