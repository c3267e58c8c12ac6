/*
 * Sends the player's rating and comment for a course in the background. It delivers true on
 * success, or null rather than false on any failure.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import org.json.JSONObject;

class SetCourseReviewTask extends AsyncTask<Void, Void, Boolean>
{
	final CourseManager manager;

	final String courseId;

	final float rating;

	final String comment;

	final Callback callback;

	SetCourseReviewTask( CourseManager manager, String courseId, float rating, String comment, Callback callback)
	{
		super();
		this.manager = manager;
		this.courseId = courseId;
		this.rating = rating;
		this.comment = comment;
		this.callback = callback;
		return;
	}

	protected Boolean doRequest( Void[] params)
	{
		// stays null when the request fails
		Boolean result = null;
		try
		{
			JSONObject jsonRequest = this.manager.createRequest("set_course_review");
			jsonRequest.put("course_id", this.courseId);
			// The float rating is widened to double for the JSON request.
			jsonRequest.put("rating", ((double)this.rating));
			// A null comment makes JSONObject.put remove the key, so no comment field is sent.
			jsonRequest.put("comment", this.comment);
			// The response is not read; only an exception marks failure.
			this.manager.serverClient.send(jsonRequest);
			result = Boolean.valueOf(true);
		} catch(Exception e)
		{
		}
		return result;
	}

	protected void deliver(Boolean result)
	{
		this.callback.onResult(result);
		return;
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		return doRequest(params);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		deliver(result);
	}
}
