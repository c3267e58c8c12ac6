/*
 * Handles a review row's spam button: the Review that CourseReviewsAdapter stored as the button's
 * tag becomes the selected review, and then dialog 3 opens.
 */
package net.aldaro.mini_golfoid.activities;

import android.view.View;

import net.aldaro.mini_golfoid.api.Review;

class CourseReviewSpamClickListener implements View.OnClickListener {
    final CourseReviewsActivity activity;

    CourseReviewSpamClickListener(CourseReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedReview = (Review) v.getTag();
        activity.showDialog(3);
    }
}
