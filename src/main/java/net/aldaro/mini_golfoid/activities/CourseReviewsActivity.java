/*
 * Shows the reviews of one course and lets the player rate it and comment on it. onResume reads
 * the course id from the launch intent and calls loadReviews, which stores the id and asks
 * CourseManager for the reviews with a CourseReviewsLoadCallback holding this activity.
 * showReviews, given a CourseReviews, fills the list and header and stores the owner id and the
 * player's own review. refreshReviewView then uses those fields to decide which parts of the
 * player's review section appear. Dialogs 1 to 3 collect a rating, a comment and a spam
 * confirmation, and submitReview sends the edited rating and comment together.
 */
package net.aldaro.mini_golfoid.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import net.aldaro.mini_golfoid.api.CourseManager;
import net.aldaro.mini_golfoid.api.CourseReviews;
import net.aldaro.mini_golfoid.api.Review;
import net.aldaro.mini_golfoid.ui.Dialogs;
import net.aldaro.mini_golfoid_free.R;

public class CourseReviewsActivity extends Activity {

	private ListView m_reviewsListView;
	private String m_ownerId;
	/**
	 * Set by loadReviews before each fetch, and read by refreshReviewView and submitReview.
	 */
	String courseId;
	/**
	 * The player's own review as stored by showReviews; null means the player has not rated the
	 * course yet, and refreshReviewView then hides the comment group.
	 */
	Review editedReview;
	Review selectedReview;
	View.OnClickListener spamClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// hide the action bar on devices that have one
		try {
			// Reflection keeps this running where Activity has no getActionBar method; that
			// NoSuchMethodException, or a null action bar, ends in the empty catch and the screen
			// goes on unchanged.
			Object o = getClass().getMethod("getActionBar").invoke(this, null);
			o.getClass().getMethod("hide").invoke(o, null);
		} catch (Exception e) {
		}
		
		setContentView(R.layout.course_rating_activity);
		
		m_reviewsListView = (ListView) findViewById(R.id.course_rating_activity_course_reviews);
		// Both the rating group and the comment group get listeners that hold this activity.
		findViewById(R.id.course_rating_activity_my_rating_group).setOnClickListener(new CourseReviewsRateListener(this));
		findViewById(R.id.course_rating_activity_my_comment_group).setOnClickListener(new CourseReviewsWriteListener(this));
		spamClickListener = new CourseReviewSpamClickListener(this);
		
		// Hidden until a loaded course tells refreshReviewView whether the player may review
		// it.
		findViewById(R.id.course_rating_activity_my_review_group).setVisibility(View.GONE);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Shared dialogs from Dialogs are tried first; ids 1 to 3 are built here only when it
		// returns null, and any other id still returns null.
		Dialog dialog = Dialogs.createDialog(this, id);
		if (dialog == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			switch (id) {
			case 1: {
				RatingBar ratingInput = new RatingBar(CourseReviewsActivity.this);
				// editedReview is null until the player has rated, so the bar then starts empty.
				if (editedReview != null) ratingInput.setRating(editedReview.rating);
				AlertDialog.Builder b = new AlertDialog.Builder(CourseReviewsActivity.this);
				b.setIcon(android.R.drawable.ic_dialog_info);
				b.setTitle(R.string.course_rating_activity_dialog_rating_title);
				b.setView(ratingInput);
				// The OK listener receives the bar itself, so the chosen value can be read from it
				// when OK is pressed.
				b.setPositiveButton(android.R.string.ok, new CourseReviewRatingDialogListener(this, ratingInput));
				b.setNegativeButton(android.R.string.cancel, new CourseReviewsCancelListener(this));
				dialog = b.create();
				break;
			}
			case 2: {
				View commentDialogContent = layoutInflater.inflate(R.layout.course_rating_activity_dialog_comment, null);
				EditText editView = (EditText) commentDialogContent.findViewById(R.id.course_rating_activity_dialog_comment_text);
				// editedReview must be non-null here. refreshReviewView hides the comment group
				// while it is null.
				editView.setText(editedReview.comment!=null?editedReview.comment:"");
				AlertDialog.Builder b = new AlertDialog.Builder(CourseReviewsActivity.this);
				b.setIcon(android.R.drawable.ic_dialog_info);
				b.setTitle(R.string.course_rating_activity_dialog_comment_title);
				b.setView(commentDialogContent);
				// As with the rating dialog, the listener gets the text field to read the typed
				// comment from.
				b.setPositiveButton(android.R.string.ok, new CourseReviewCommentDialogListener(this, editView));
				// A null listener makes Cancel only dismiss the dialog.
				b.setNegativeButton(android.R.string.cancel, null);
				dialog = b.create();
				break;
			}
			case 3: {
				AlertDialog.Builder b = new AlertDialog.Builder(CourseReviewsActivity.this);
				b.setIcon(android.R.drawable.ic_delete);
				b.setTitle(R.string.course_rating_activity_dialog_mark_as_spam_title);
				b.setMessage(R.string.course_rating_activity_dialog_mark_as_spam_message);
				b.setPositiveButton(android.R.string.ok, new CourseReviewSpamConfirmListener(this));
				b.setNegativeButton(android.R.string.cancel, null);
				dialog = b.create();
				break;
			}
			}
		}
		return dialog;
	}
	
	/**
	 * Sends the rating and comment together, so both must already be in editedReview. Uses
	 * courseId, which loadReviews sets.
	 */
	final void submitReview() {
		CourseManager.getInstance().submitRating(courseId, editedReview.rating, editedReview.comment, new CourseReviewSaveCallback(this));
	}

	final void showReviews(CourseReviews courseReviews) {
		// A new adapter replaces any earlier one, so a reload after onResume rebuilds the whole
		// list.
		CourseReviewsAdapter reviewsAdapter = new CourseReviewsAdapter(this,
				this, R.layout.course_rating_activity_list_item,
				courseReviews.reviews);
		m_reviewsListView.setAdapter(reviewsAdapter);
		((TextView) findViewById(R.id.course_rating_activity_course_name))
				.setText(courseReviews.courseName);
		((TextView) findViewById(R.id.course_rating_activity_course_owner_name))
				.setText(courseReviews.ownerName);
		((RatingBar) findViewById(R.id.course_rating_activity_course_average_rating))
				.setRating(courseReviews.averageRating);

		// Both fields must be set before refreshReviewView, which reads them.
		m_ownerId = courseReviews.ownerId;
		editedReview = courseReviews.myReview;
		refreshReviewView();
	}

	final void refreshReviewView() {
		CourseManager cm = CourseManager.getInstance();
		// m_ownerId must already be set by showReviews. The section is hidden on the player's own
		// course, or when the course is not known locally.
		if (m_ownerId.equals(cm.getClientId()) || !cm.courseExists(courseId)) {
			findViewById(R.id.course_rating_activity_my_review_group).setVisibility(
					View.GONE);
		} else {
			findViewById(R.id.course_rating_activity_my_review_group).setVisibility(
					View.VISIBLE);
			if (editedReview == null) {
				findViewById(R.id.course_rating_activity_my_comment_group).setVisibility(
						View.GONE);
				((TextView) findViewById(R.id.course_rating_activity_my_rating_text))
						.setText(R.string.course_rating_activity_rate_it);
			} else {
				findViewById(R.id.course_rating_activity_my_comment_group)
						.setVisibility(View.VISIBLE);
				((RatingBar) findViewById(R.id.course_rating_activity_my_rating))
						.setRating(editedReview.rating);

				// Rounds half up before indexing the rating names: 3.5 gives 4 and 3.4 gives 3.
				// The rounded value must be a valid index into
				// course_rating_activity_rating_values.
				int rating = (int) (editedReview.rating + .5);
				String myRatingDescription = getString(R.string.course_rating_activity_my_rating)
						+ " "
						+ getResources().getStringArray(
								R.array.course_rating_activity_rating_values)[rating];
				((TextView) findViewById(R.id.course_rating_activity_my_rating_text))
						.setText(myRatingDescription);

				// A null comment shows the post-a-comment title and hides the text view; an empty
				// string counts as a comment and shows an empty text.
				if (editedReview.comment == null) {
					((TextView) findViewById(R.id.course_rating_activity_my_comment_title))
							.setText(R.string.course_rating_activity_post_a_comment);
					findViewById(R.id.course_rating_activity_my_comment_text)
							.setVisibility(View.GONE);
				} else {
					((TextView) findViewById(R.id.course_rating_activity_my_comment_title))
							.setText(R.string.course_rating_activity_my_comment);
					TextView tv = (TextView) findViewById(R.id.course_rating_activity_my_comment_text);
					tv.setVisibility(View.VISIBLE);
					tv.setText(editedReview.comment);
				}
			}
		}
	}

	final void loadReviews(String courseId) {
		this.courseId = courseId;
		// The id is stored before the request so that later callbacks and submitReview use this
		// course.
		CourseManager.getInstance().fetchCourseReviews(courseId, new CourseReviewsLoadCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		Intent intent = getIntent();
		String courseId = intent.getStringExtra("course_id");
		// Runs on every resume, so coming back to this screen from another activity fetches the
		// reviews again.
		loadReviews(courseId);
	}
}
