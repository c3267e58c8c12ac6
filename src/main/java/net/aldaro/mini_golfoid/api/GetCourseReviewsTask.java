/*
 * Loads one course's reviews in the background: the caller's own review if there is one, the other
 * reviews in server order, and the course name, owner and average rating. The whole result goes to
 * the callback, or null if the request or any required field fails.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class GetCourseReviewsTask extends AsyncTask<Void, Void, CourseReviews>
{
	final CourseManager manager;

	final String courseId;

	final Callback callback;

	GetCourseReviewsTask( CourseManager manager, String courseId, Callback callback)
	{
		super();
		this.manager = manager;
		this.courseId = courseId;
		this.callback = callback;
		return;
	}

	protected CourseReviews doRequest( Void[] params)
	{
		CourseReviews
		result;
		try
		{
			JSONObject jsonRequest = this.manager.createRequest("get_course_reviews");
			jsonRequest.put("course_id", this.courseId);

			JSONObject jsonResponse = this.manager.serverClient.send(jsonRequest);
			// my_review is optional, and myReview stays null when it is absent. optString means a
			// missing comment does not fail the request; it is then null.
			JSONObject json = jsonResponse.optJSONObject("my_review");
			Review
			 myReview = null;
		if(json != null)
		{
			 myReview = new Review();
			 // Ratings arrive as doubles and are narrowed to float.
			 myReview.rating = ((float)json.getDouble("a"));
			 myReview.comment = json.optString("b", null);
		}



			// An empty others_reviews array gives an empty list, not null.
			ArrayList<Review> reviews1 = new ArrayList<Review>();
			JSONArray reviewsJson = jsonResponse.getJSONArray("others_reviews");
			int i = 0;
			while(i < reviewsJson.length())
			{
				JSONObject reviewJson = reviewsJson.getJSONObject(i);
				Review
				 review = new Review();
				review.rating = ((float)reviewJson.getDouble("a"));
				// Unlike the comment, the name, id and date of each other review are required; if
				// one is missing, the whole request fails.
				review.comment =  reviewJson.optString("b", null);
				review.userName =  reviewJson.getString("c");
				review.id =  reviewJson.getString("d");
				// The e field is read as milliseconds since the epoch, as Date(long) expects.
				review.date = new Date(reviewJson.getLong("e"));
				reviews1.add(review);

				++i;
			}

			// These course fields are required; if any is missing, the result is null even though
			// the reviews were parsed.
			String name = jsonResponse.getString("name");
			 String ownerKey =  jsonResponse.getString("owner_key");
			String ownerName = jsonResponse.getString("owner_name");
			float averageRating = (float)jsonResponse.getDouble("average_rating");


			CourseReviews courseReviews = new CourseReviews();
			courseReviews.courseName = name;
			courseReviews.ownerId = ownerKey;
			courseReviews.ownerName = ownerName;
			courseReviews.averageRating = averageRating;
			courseReviews.myReview = myReview;
			courseReviews.reviews = reviews1;
			result = courseReviews;
		}catch(Exception e)
		{
			result = null;
		}

		return result;
	}

	protected void deliver( CourseReviews result)
	{
		this.callback.onResult(result);
		return;
	}

	@Override
	protected CourseReviews doInBackground(Void... params)
	{
		return doRequest(params);
	}

	@Override
	protected void onPostExecute(CourseReviews result)
	{
		deliver(result);
	}
}
