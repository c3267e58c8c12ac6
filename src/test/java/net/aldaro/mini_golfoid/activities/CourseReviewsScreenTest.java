/*
 * Tests CourseReviewsActivity for the MEDIUM course, which must first be added to the server
 * before reviews can be set or loaded. Rating and commenting go through dialogs opened from the
 * "my review" group, and each change is confirmed by polling the server for my own review. Another
 * player's review is reported as spam from its list row, which empties the list. A reset server
 * makes saving fail, and the failure shows the network error toast.
 */
package net.aldaro.mini_golfoid.activities;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import net.aldaro.mini_golfoid_free.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Course reviews: load, rate, comment, report another player's review as spam.
 */
public class CourseReviewsScreenTest extends ServerScreenTestBase {

	/**
	 * Fetches my own review from the server; it is null until one is saved. The checked exception
	 * is wrapped, so waitFor lambdas can call it.
	 */
	private JSONObject myReview() {
		try {
			return server.call(me, "get_course_reviews", "course_id", MEDIUM).optJSONObject("my_review");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static CourseReviewsActivity open() {
		return Robolectric.buildActivity(CourseReviewsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CourseReviewsActivity.class).putExtra("course_id", MEDIUM)).setup().get();
	}

	private static void rate(CourseReviewsActivity reviews, float stars) {
		reviews.findViewById(R.id.course_rating_activity_my_rating_group).performClick();
		AlertDialog rating = latestAlert();
		((RatingBar) find(rating.getWindow().getDecorView(), RatingBar.class)).setRating(stars);
		press(rating, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void reviewsLoadThenRateCommentAndReportSpam() throws Exception {
		server.addCourse(cm.loadCourse(MEDIUM).toJson().toString(), 0, null);
		// The critic's review gives the list its one row and leaves the "my review" group open to
		// me.
		server.call("critic", "set_course_review", "course_id", MEDIUM, "rating", 2.0, "comment", "Too hard");
		CourseReviewsActivity reviews = open();
		ListView list = reviews.findViewById(R.id.course_rating_activity_course_reviews);
		waitForList(list, 1);
		assertEquals(View.VISIBLE, reviews.findViewById(R.id.course_rating_activity_my_review_group).getVisibility());

		rate(reviews, 4);
		waitFor(() -> myReview() != null);

		reviews.findViewById(R.id.course_rating_activity_my_comment_group).performClick();
		AlertDialog comment = latestAlert();
		((EditText) comment.findViewById(R.id.course_rating_activity_dialog_comment_text)).setText("Nice");
		press(comment, AlertDialog.BUTTON_POSITIVE);
		// The comment is stored under "b" and the rating under "a", and saving the comment keeps
		// the earlier 4-star rating.
		waitFor(() -> "Nice".equals(myReview().optString("b")));
		assertEquals(4.0, myReview().getDouble("a"), 0.01);

		// Reporting the only listed review as spam and confirming removes it, so the list drops to
		// 0 rows.
		list.getAdapter().getView(0, null, list).findViewById(R.id.course_rating_activity_list_item_mark_as_spam).performClick();
		press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		waitForList(list, 0);
	}

	@Test
	public void aFailedSaveShowsTheNetworkError() throws Exception {
		server.addCourse(cm.loadCourse(MEDIUM).toJson().toString(), 0, null);
		CourseReviewsActivity reviews = open();
		waitForList((ListView) reviews.findViewById(R.id.course_rating_activity_course_reviews), 0);
		server.reset(); // the course is gone: set_course_review fails
		rate(reviews, 3);
		waitFor(() -> reviews.getString(R.string.common_dialog_network_error).equals(ShadowToast.getTextOfLatestToast()));
	}
}
