/*
 * Reports one user's review of a course as spam in the background. The callback gets true if the
 * request was sent without an exception, and false otherwise.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import org.json.JSONObject;

class MarkReviewSpamTask extends AsyncTask<Void, Void, Boolean>
{
	final CourseManager manager;

	final String courseId;

	final String userKey;

	final Callback callback;

	MarkReviewSpamTask( CourseManager manager, String courseId, String userKey, Callback callback)
	{
		super();
		this.manager = manager;
		this.courseId = courseId;
		this.userKey = userKey;
		this.callback = callback;
		return;
	}

	protected Boolean doRequest( Void[] params)
	{
		// Starts false, so any exception delivers false rather than null.
		boolean booleanValue = Boolean.valueOf(false);
		try
		{
			JSONObject jsonRequest = this.manager.createRequest("mark_course_review_as_spam");
			jsonRequest.put("course_id", this.courseId);
			jsonRequest.put("user_key", this.userKey);
			// The response is ignored; reaching the next line is the only test of success.
			this.manager.serverClient.send(jsonRequest);
			booleanValue = Boolean.valueOf(true);
		} catch(Exception e)
		{
		}
		return booleanValue;
	}

	protected void deliver( Boolean result)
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
