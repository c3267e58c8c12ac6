/*
 * Downloads one course in the background and saves it through the manager. It then sends an
 * acknowledgement and gives the callback the coin balance before and after. A missing course, a
 * failed save or any exception delivers null.
 */
package net.aldaro.mini_golfoid.api;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

class DownloadCourseTask extends AsyncTask<Void, Void, CoinsResult>
{
	final CourseManager manager;

	final String courseId;

	final boolean update;

	final Callback callback;

	DownloadCourseTask( CourseManager manager, String courseId, boolean update, Callback callback)
	{
		super();
		this.manager = manager;
		this.courseId = courseId;
		this.update = update;
		this.callback = callback;
		return;
	}

	protected CoinsResult doRequest( Void[] params)
	{
		CoinsResult
		result;

		try
		{
			JSONObject jsonRequest = this.manager.createRequest("download_course");
			jsonRequest.put("course_id", this.courseId);
			jsonRequest.put("update", this.update);
			JSONObject object = this.manager.serverClient.send(jsonRequest);

			JSONObject courseJson = object.optJSONObject("course");
			boolean ok = false;
			if(courseJson != null)
			{
				// A course counts as downloaded only if saveInfosAndContent accepts it.
				if(this.manager.saveInfosAndContent(courseJson)) {
					ok=true;
				}
			}

			if(ok) {
				// Drops the cached copy so an outdated course is not served from memory.
				manager.courseCache.remove(courseId);

				// The acknowledgement is a bare request that holds only the action and is not
				// built by createRequest.
				jsonRequest = new JSONObject();
				jsonRequest.put("action", "acq_download_course");
				object = this.manager.serverClient.send(jsonRequest);

				// The manager's coin count is set first, so it and the result report the same
				// after value.
				this.manager.coins = object.getInt("coins_left_after");
				result = new CoinsResult(object.getInt("coins_left_before"), this.manager.coins);
			} else {
				Log.i("XXX","an error occured while downloading course");
				result = null;
			}

		} catch(Exception e)
		{
			result = null;
		}

		return result;
	}

	protected void deliver( CoinsResult result)
	{
		this.callback.onResult(result);
		return;
	}

	@Override
	protected CoinsResult doInBackground(Void... params)
	{
		return doRequest(params);
	}

	@Override
	protected void onPostExecute(CoinsResult result)
	{
		deliver(result);
	}
}
