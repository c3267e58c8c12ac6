/*
 * Applies the rating chosen in the rating dialog to the activity's edited review, then redraws the
 * review and submits it.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.widget.RatingBar;

import net.aldaro.mini_golfoid.api.Review;

class CourseReviewRatingDialogListener implements android.content.DialogInterface.OnClickListener {
    final CourseReviewsActivity activity;
    final RatingBar ratingBar;

    CourseReviewRatingDialogListener(CourseReviewsActivity activity, RatingBar ratingBar) {
        this.activity = activity;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The first rating creates the review; later ratings overwrite only the rating on the same
        // object and leave its comment as it was.
        if (activity.editedReview == null) {
            activity.editedReview = new Review();
        }
        activity.editedReview.rating = ratingBar.getRating();
        activity.refreshReviewView();
        activity.submitReview();
    }
}
