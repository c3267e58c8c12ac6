/*
 * Asks the server in the background to refund a course at the given price. With a response, it
 * stores the new coin balance, deletes the local course and delivers true; otherwise it delivers
 * false.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;

import org.json.JSONObject;

class RefundCourseTask extends AsyncTask<Void, Void, Boolean>
{
	final CourseManager manager;

	final String courseId;

	final int price;

	final Callback callback;

	RefundCourseTask( CourseManager manager, String courseId, int price, Callback callback)
	{
		super();
		this.manager = manager;
		this.courseId = courseId;
		this.price = price;
		this.callback = callback;
		return;
	}

	protected Boolean doRequest( Void[] params)
	{
		boolean booleanValue = Boolean.valueOf(false);
		try
		{
			JSONObject jsonRequest = this.manager.createRequest("refund_course");
			jsonRequest.put("course_id", this.courseId);
			jsonRequest.put("course_price", this.price);
			JSONObject
			 jObject = this.manager.serverClient.send(jsonRequest);
			// A null response counts as failure and leaves the coins and the course untouched.
			if(jObject != null)
			{
			 this.manager.coins = jObject.getInt("coins_left");
			 // Coins are updated first, so if deleteCourse throws, the balance has already changed
			 // but false is delivered.
			 this.manager.deleteCourse(this.courseId);
			 booleanValue = Boolean.valueOf(true);
			}
		} catch(Exception e)
		{
		}
		return booleanValue;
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
