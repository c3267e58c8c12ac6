/*
 * Takes the comment typed in the review dialog, stores it on the activity's edited review, then
 * redraws the review and submits it.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.DialogInterface;
import android.widget.EditText;

class CourseReviewCommentDialogListener implements android.content.DialogInterface.OnClickListener {
    final CourseReviewsActivity activity;
    final EditText commentField;

    CourseReviewCommentDialogListener(CourseReviewsActivity activity, EditText commentField) {
        this.activity = activity;
        this.commentField = commentField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String ratingComment = commentField.getText().toString();
        // An empty field is stored as null, which is the same null CourseReviewsAdapter checks to
        // hide a review's comment.
        if (ratingComment.equals("")) {
            ratingComment = null;
        }
        activity.editedReview.comment = ratingComment;

        // The redraw comes before submitReview, so the view shows the new comment before
        // submission starts.
        activity.refreshReviewView();
        activity.submitReview();
    }
}
