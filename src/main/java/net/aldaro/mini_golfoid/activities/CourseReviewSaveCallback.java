/*
 * Reports the outcome of saving a review: a short "saved" toast on success, or a network error
 * toast otherwise.
 */
package net.aldaro.mini_golfoid.activities;

import android.widget.Toast;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

class CourseReviewSaveCallback implements Callback<Boolean> {
    final CourseReviewsActivity activity;

    CourseReviewSaveCallback(final CourseReviewsActivity activity) {
        this.activity = activity;
    }

    public void handleSaveResult(Boolean result) {
        // Null and false both count as failure; checking for null first keeps the unboxing of
        // result from throwing.
        if (result != null && result) {
            Toast.makeText(activity, R.string.course_rating_activity_toast_review_saved, Toast.LENGTH_SHORT).show();
        } else {
            Dialogs.showNetworkErrorToast(activity);
        }
    }

    @Override
    public void onResult(Boolean result) {
        handleSaveResult(result);
    }
}
