/*
 * Sends the spam mark for the selected review when the user confirms.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

import net.aldaro.mini_golfoid.api.CourseManager;

class CourseReviewSpamConfirmListener implements android.content.DialogInterface.OnClickListener {
    final CourseReviewsActivity activity;

    CourseReviewSpamConfirmListener(CourseReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads selectedReview at click time, so it uses whatever CourseReviewSpamClickListener
        // stored last; CourseReviewSpamCallback receives the result.
        CourseManager.getInstance().markReviewSpam(activity.courseId, activity.selectedReview.id, new CourseReviewSpamCallback(this));
    }
}
