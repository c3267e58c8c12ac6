/*
 * Binds Review objects to list rows on the course reviews screen and reuses recycled row views.
 * Each row shows the user name, date, rating and an optional comment. Each row's spam control is
 * wired to the activity's single shared spam listener.
 */
package net.aldaro.mini_golfoid.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import net.aldaro.mini_golfoid.api.Review;
import net.aldaro.mini_golfoid_free.R;

class CourseReviewsAdapter extends ArrayAdapter<Review> {
    final CourseReviewsActivity activity;
    private LayoutInflater inflater;
    private int layoutResId;

    CourseReviewsAdapter(final CourseReviewsActivity activity, Context context, int layoutId, List<Review> reviews) {
        super(context, layoutId, reviews);

        this.activity = activity;
        layoutResId = layoutId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // Inflated against the parent but not attached to it, because the list adds the row
            // itself.
            view = inflater.inflate(layoutResId, parent, false);
        } else {
            view = convertView;
        }

        TextView userNameField = view.findViewById(R.id.course_rating_activity_list_item_user_name);
        TextView reviewDateField = view.findViewById(R.id.course_rating_activity_list_item_date);
        RatingBar ratingField = view.findViewById(R.id.course_rating_activity_list_item_rating);
        TextView ratingCommentField = view.findViewById(R.id.course_rating_activity_list_item_comment);
        View markAsSpamField = view.findViewById(R.id.course_rating_activity_list_item_mark_as_spam);

        Review review = getItem(position);
        userNameField.setText(review.userName);
        // The date is formatted as text in the device's locale.
        reviewDateField.setText(review.date.toLocaleString());
        ratingField.setRating(review.rating);
        // Visibility is set on both branches because a recycled row may still carry the previous
        // review's state; GONE makes a missing comment take no space.
        if (review.comment != null) {
            ratingCommentField.setText(review.comment);
            ratingCommentField.setVisibility(View.VISIBLE);
        } else {
            ratingCommentField.setVisibility(View.GONE);
        }
        // One listener serves every row; the tag set next tells it which review was pressed.
        // Setting the tag on each bind stops a recycled row from pointing at an old review.
        markAsSpamField.setOnClickListener(activity.spamClickListener);
        markAsSpamField.setTag(review);

        return view;
    }
}
