/*
 * Dialog button handler on the reviews screen whose click does nothing itself; it keeps a
 * reference to the activity but does not read it.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;

class CourseReviewsCancelListener implements android.content.DialogInterface.OnClickListener {
    final CourseReviewsActivity activity;

    CourseReviewsCancelListener(final CourseReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
