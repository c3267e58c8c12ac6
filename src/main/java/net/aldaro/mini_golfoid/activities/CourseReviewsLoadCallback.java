/*
 * Receives loaded course reviews and either hands them to the activity for display or shows a
 * network error toast.
 */
package net.aldaro.mini_golfoid.activities;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.api.CourseReviews;
import net.aldaro.mini_golfoid.ui.Dialogs;

class CourseReviewsLoadCallback implements Callback<CourseReviews> {
    final CourseReviewsActivity activity;

    CourseReviewsLoadCallback(final CourseReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CourseReviews result) {
        handleReviews(result);
    }

    public void handleReviews(CourseReviews result) {
        // Null is the only failure signal here; any non-null result, even one holding no reviews,
        // goes to showReviews.
        if (result == null) {
            Dialogs.showNetworkErrorToast(activity);
        } else {
            activity.showReviews(result);
        }
    }
}
