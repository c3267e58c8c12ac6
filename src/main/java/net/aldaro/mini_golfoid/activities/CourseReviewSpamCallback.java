/*
 * Handles the server's answer to marking a review as spam. It reaches the reviews activity through
 * the confirm listener that made the request.
 */
package net.aldaro.mini_golfoid.activities;

import android.widget.Toast;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

class CourseReviewSpamCallback implements Callback<Boolean> {
    final CourseReviewSpamConfirmListener parentListener;

    CourseReviewSpamCallback(final CourseReviewSpamConfirmListener parentListener) {
        this.parentListener = parentListener;
    }

    public void handleSpamResult(Boolean result) {
        if (result) {
            Toast.makeText(parentListener.activity, R.string.course_rating_activity_toast_marked_as_spam, Toast.LENGTH_SHORT).show();
            // On success, the reviews for the same course id are loaded again, so the list
            // reflects the change.
            parentListener.activity.loadReviews(parentListener.activity.courseId);
        } else {
            Dialogs.showNetworkErrorToast(parentListener.activity);
        }
    }

    @Override
    public void onResult(Boolean result) {
        handleSpamResult(result);
    }
}
